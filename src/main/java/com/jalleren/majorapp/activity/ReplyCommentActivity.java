/*
 * Shows one comment with its paged replies, lets the user like the comment, and sends replies
 * either to the comment itself or to a chosen reply. onCreate reads the comment id and type from
 * the Intent, builds the adapter and click handlers in initView, then loads page 1 through
 * getReplyCommentData. That method picks one of three ApiClient calls by type and appends the
 * returned replies to the adapter. Scrolling to the bottom while idle requests the next page,
 * guarded by the shared more and loading flags and by pageNumber. A successful reply clears the
 * adapter and reloads from page 1, and a ReplyCommentEvent points the send button at a specific
 * reply.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.ReplyCommentAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.events.ReplyCommentEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.ReplyAnswerCommentResponse;
import com.jalleren.majorapp.model.response.ReplyCommentResponse;
import com.jalleren.majorapp.model.response.ReplyDynamicCommentResponse;
import com.jalleren.majorapp.model.response.vo.ReplyComment;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself as the list's scroll listener in initView, so onScrollStateChanged
 * drives paging.
 */
public class ReplyCommentActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @Bind(R.id.reply_comment_list)
    ListView replyCommentList;//评论列表

    @Bind(R.id.reply_comment_header)
    ImageViewPlus headerView;//头像

    @Bind(R.id.reply_comment_name)
    TextView nameView;//名字

    @Bind(R.id.reply_comment_time)
    TextView timeView;

    @Bind(R.id.reply_comment_praise_count)
    TextView likeCountView;//点赞数

    @Bind(R.id.reply_btn_comment_praise_count)
    ImageButton likeBtn;//点赞

    @Bind(R.id.reply_btn_comment_count)
    ImageButton commentBtn;//评论

    @Bind(R.id.reply_comment_content)
    TextView commentContentView;//评论内容

    @Bind(R.id.view_reply_container)
    View replyContainer;//回复容器

    @Bind(R.id.view_reply_content)
    EditText replyEdit;//回复内容

    @Bind(R.id.view_reply_send)
    TextView replySend;//回复按钮

    @Bind(R.id.reply_to_container)
    View replyToContainer;

    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;

    @Bind(R.id.reply_to_content)
    TextView replyToContent;

    /**
     * pageNumber is 1-based and is incremented before a next-page request. onFailed rolls it back
     * only when loading is set, which holds for scroll-triggered pages but not for the first load
     * or for the reload after a reply.
     */
    private int pageNumber = 1;
    /**
     * A page shorter than pageSize ends paging: 7 replies set more to false, while exactly 10
     * leave it true, and the next page then sets it false if it comes back empty.
     */
    private int pageSize = 10;
    private boolean more = true;
    /**
     * Set before a next-page request and cleared by either callback, so another idle-at-bottom
     * event cannot start a second page while one is in flight.
     */
    private boolean loading = false;

    private TextView titleView;
    private String commentId;//评论ID
    /**
     * Type 1 is an article, 2 a dynamic and 3 an answer; it is -1 when the Intent lacks the extra,
     * and then getReplyCommentData sends no request.
     */
    private int commentType;//评论类型
    /**
     * Local copy of the liked state: it is set from each loaded response, flipped after every
     * successful like request, and picks the praised or unpraised icon.
     */
    private boolean like;//是否点赞
    private ReplyCommentAdapter adapter;

    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_TYPE = "comment_type";

    /**
     * Stores the comment id and type under the same keys that onCreate reads back, then launches
     * the activity from the given context.
     */
    public static void Start(Context context, String commentId, int commentType) {
        Intent intent = new Intent(context, ReplyCommentActivity.class);
        intent.putExtra(COMMENT_ID, commentId);
        intent.putExtra(COMMENT_TYPE, commentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        initBackBtn();
        commentId = getIntent().getStringExtra(COMMENT_ID);
        commentType = getIntent().getIntExtra(COMMENT_TYPE, -1);
        // The title starts with a placeholder count. It is replaced only when a loaded page
        // carries a non-null reply list.
        titleView = initTitle("共 条回复");
        // initView must run before the first load because the load callbacks add replies to the
        // adapter it creates.
        initView();
        getReplyCommentData();

    }

    /**
     * 获取回复评论
     */
    private void getReplyCommentData() {
        //1文章，2动态，3答案
        if (commentType == 1) {
            // Article replies arrive wrapped in response.data, whereas the dynamic and answer
            // responses below carry the same fields directly.
            ApiClient.getInstance().getCommentReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyCommentResponse>() {
                @Override
                public void onFailed(Request request, String errorCode, String errorMsg) {
                    // Only a scroll-triggered page has loading set; undoing its increment lets the
                    // next bottom scroll retry the same page number.
                    if (loading) {
                        pageNumber--;
                        loading = false;
                    }
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(ReplyCommentResponse response) {
                    // Cleared before the null checks, so even a response without data allows
                    // further paging.
                    loading = false;
                    if (response != null && response.data != null) {
                        // The comment header is rewritten on every page, not only the first, since
                        // each response carries the comment's author, time, like state and content
                        // again.
                        ImageLoader.getInstance().loadProcessedImage(ReplyCommentActivity.this, response.data.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.data.userNickName);
                        timeView.setText(response.data.createTime);
                        likeCountView.setText(response.data.likeCount);
                        like = response.data.like;//是否点赞
                        if (response.data.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);

                        }
                        commentContentView.setText(response.data.content);
                        //评论列表
                        if (response.data.replyList != null) {
                            // Replies are appended, so pages accumulate in the adapter; only the
                            // reply success handlers empty it.
                            for (ReplyComment replyComment : response.data.replyList) {
                                adapter.add(replyComment);
                            }
                            // An empty page also ends paging here, since 0 is less than pageSize.
                            if (response.data.replyList.size() < pageSize){
                                more = false;
                            }
                            // totalCount comes from the server rather than the adapter size, so
                            // the title shows the full total while only some pages are loaded.
                            titleView.setText("共" + response.data.totalCount + "条回复");
                        }

                    }
                }
            });
        } else if (commentType == 2) {
            //动态回复
            ApiClient.getInstance().getDynamicCommentReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyDynamicCommentResponse>() {
                // Same rollback and paging rules as the article branch; only the response type and
                // direct field access differ.
                @Override
                public void onFailed(Request request, String errorCode, String errorMsg) {
                    if (loading) {
                        pageNumber--;
                        loading = false;
                    }
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(ReplyDynamicCommentResponse response) {
                    loading = false;
                    if (response != null && response != null) {
                        ImageLoader.getInstance().loadProcessedImage(ReplyCommentActivity.this, response.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.userNickName);
                        timeView.setText(response.createTime);
                        likeCountView.setText(response.likeCount);
                        like = response.like;//是否点赞
                        if (response.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);

                        }
                        commentContentView.setText(response.content);
                        //评论列表
                        if (response.replyList != null) {
                            for (ReplyComment replyComment : response.replyList) {
                                adapter.add(replyComment);
                            }
                            if (response.replyList.size() < pageSize){
                                more = false;
                            }
                            titleView.setText("共" + response.totalCount + "条回复");
                        }

                    }
                }
            });
        } else if (commentType == 3) {
            //答案回复
            ApiClient.getInstance().getAnswerCommentReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyAnswerCommentResponse>() {
                // Answer replies follow the same failure and success handling as the other two
                // types.
                @Override
                public void onFailed(Request request, String errorCode, String errorMsg) {
                    if (loading) {
                        pageNumber--;
                        loading = false;
                    }
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(ReplyAnswerCommentResponse response) {
                    loading = false;
                    if (response != null && response != null) {
                        ImageLoader.getInstance().loadProcessedImage(ReplyCommentActivity.this, response.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.userNickName);
                        timeView.setText(response.createTime);
                        likeCountView.setText(response.likeCount);
                        like = response.like;//是否点赞
                        if (response.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);

                        }
                        commentContentView.setText(response.content);
                        //评论列表
                        if (response.replyList != null) {
                            for (ReplyComment replyComment : response.replyList) {
                                adapter.add(replyComment);
                            }
                            if (response.replyList.size() < pageSize){
                                more = false;
                            }
                            titleView.setText("共" + response.totalCount + "条回复");
                        }
                    }
                }
            });
        }
    }

    /**
     * Wires the like and comment buttons, creates and attaches the adapter with the scroll
     * listener, and lets a tap on the reply container dismiss the input area.
     */
    private void initView() {
        //点赞
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文章(1)
                String url = "";
                // The like endpoint is chosen by commentType, matching the three load branches.
                if (commentType == 1) {
                    url = "api/article/comment/like";
                } else if (commentType == 2) {
                    //动态(2)
                    url = "api/dynamic/comment/like";
                } else if (commentType == 3) {
                    //答案(3)
                    url = "api/user/answer/comment/like";
                }
                ApiClient.getInstance().postCommentAction(ReplyCommentActivity.this, commentId, url, new ResponseListener<BaseResponse>() {
                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The state is flipped locally instead of being reloaded, so the icon
                        // follows the server's acknowledgement while the like count text stays as
                        // last loaded.
                        like = !like;
                        if (like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);
                        }
                    }
                });
            }
        });

        //评论
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit text takes focus before the keyboard is toggled, so typed input lands
                // in it.
                replyContainer.setVisibility(View.VISIBLE);
                replyEdit.requestFocus();
                KeyboardUtils.getInstance().toggleKeyboard();
                //发送回复内容
                replySend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap on the comment button installs this send listener, replacing
                        // any set by onEvent, so the next send goes to the comment itself. The
                        // input is trimmed, so whitespace-only text counts as empty and shows the
                        // prompt instead of sending.
                        final String replyContent = replyEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(replyContent)) {
                            showToast("请输入评论");
                        } else {
                            String url = "";
                            if (commentType == 1) {
                                //文章
                                url = "api/article/comment/reply";
                            } else if (commentType == 2) {
                                //动态
                                url = "api/dynamic/comment/reply";
                            } else if (commentType == 3) {
                                //答案
                                url = "api/user/answer/comment/reply";
                            }
                            // The null argument sends the reply without a target reply id, unlike
                            // onEvent, which passes the chosen reply's id.
                            ApiClient.getInstance().replyCommentToUrl(ReplyCommentActivity.this, commentId, null, replyContent, url, new ResponseListener<BaseResponse>() {
                                @Override
                                public void onFailed(Request request, String errorCode, String errorMsg) {
                                    showToast(errorMsg);
                                }

                                @Override
                                public void onSuccess(BaseResponse response) {
                                    // After a successful send, the area is hidden, the input
                                    // cleared and the list rebuilt from page 1 with more reset, so
                                    // the new reply shows up alongside fresh counts.
                                    replyContainer.setVisibility(View.GONE);
                                    replyEdit.setText("");
                                    KeyboardUtils.getInstance().toggleKeyboard();
                                    adapter.clear();
                                    pageNumber = 1;
                                    more = true;
                                    getReplyCommentData();
                                }
                            });
                        }
                    }
                });
            }
        });
        // The first load starts only after initView returns, so the adapter exists before any load
        // callback can add to it.
        adapter = new ReplyCommentAdapter(this, commentType);
        replyCommentList.setAdapter(adapter);
        replyCommentList.setOnScrollListener(this);
        // Tapping the reply container hides both the input area and the quoted-reply strip and
        // toggles the keyboard.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Paging starts only when the list settles with its last item visible; the
                // touch-scroll and fling states fall through to default.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    //加载更多功能的代码
                    if (more == true && !loading){
                        // loading is set and pageNumber advanced before the request, and the
                        // failure callback reverses both.
                        loading = true;
                        pageNumber++;
                        getReplyCommentData();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; paging relies only on the idle-state check above.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Runs on the main thread, as the annotation requests, so it can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReplyCommentEvent replyCommentEvent) {
        // The event carries the reply being answered; its avatar and text fill the quoted strip
        // above the input.
        final ReplyComment replyComment = replyCommentEvent.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageLoader.getInstance().loadProcessedImage(this, replyComment.userImg, R.drawable.attention_header, replyToHeader);
        replyToContent.setText(replyComment.content);
        KeyboardUtils.getInstance().toggleKeyboard();
        //发送点击的评论回复
        replySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the one set by the comment button, so sends target
                // replyComment until the comment button is tapped again. The trim and empty check
                // work as in that path.
                final String replyContent = replyEdit.getText().toString().trim();

                if (TextUtils.isEmpty(replyContent)) {
                    showToast("请输入评论");
                } else {
                    String url = "";
                    if (commentType == 1) {
                        //文章
                        url = "api/article/comment/reply";
                    } else if (commentType == 2) {
                        //动态
                        url = "api/dynamic/comment/reply";
                    } else if (commentType == 3) {
                        //答案
                        url = "api/user/answer/comment/reply";
                    }
                    // Passes replyComment.id as the target, so the request carries both the parent
                    // comment id and the reply being answered.
                    ApiClient.getInstance().replyCommentToUrl(ReplyCommentActivity.this, commentId, replyComment.id, replyContent, url, new ResponseListener<BaseResponse>() {
                        // On failure the error is shown, and the input stays open with its text.
                        @Override
                        public void onFailed(Request request, String errorCode, String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Besides the steps of the comment-button path, this also hides the
                            // quoted-reply strip.
                            replyContainer.setVisibility(View.GONE);
                            replyToContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            adapter.clear();
                            pageNumber = 1;
                            more = true;
                            getReplyCommentData();
                        }
                    });
                }
            }
        });
    }
}
