/*
 * Lists the comments on one answer and lets the user add a comment or reply to one. Comments load
 * ten per page: reload clears the adapter and fetches page 1. Scrolling to the bottom while idle
 * fetches the next page, until a short page sets hasMore false. Pull-to-refresh is allowed only
 * when atTop is set and also calls reload, as do onResume and every successful send. A
 * CommentEvent from the event bus switches sending from commenting on the answer to replying to
 * that comment.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.dynamic.CommentAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.events.CommentEvent;
import com.jalleren.majorapp.model.response.AnswerCommentResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAnswerCommentsActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @Bind(R.id.ptr_frame)
    public MyPtrFrameLayout refreshLayout;
    @Bind(R.id.comment_list)
    public ListView commentView;
    @Bind(R.id.view_reply_content)
    public EditText replyEdit;
    @Bind(R.id.view_reply_send)
    public TextView replyBtn;

    private CommentAdapter adapter;

    /**
     * Page last requested. It is bumped before a next-page load and stepped back if that load
     * fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private int answerId;
    private String replyCommentId;

    /**
     * Chooses what send does: true posts a comment on the answer, false replies to replyCommentId.
     * onEvent sets it false, and only a successful reply sets it back.
     */
    private boolean isAnswerComment = true;

    /**
     * Cleared once a page returns fewer than pageSize comments; reload sets it again.
     */
    private boolean hasMore = true;
    /**
     * Gates pull-to-refresh. It starts true, as the list opens at the top, and follows the last
     * idle position.
     */
    private boolean atTop = true;
    /**
     * True while a comments request is pending.
     */
    private boolean loading = false;


    public static void start(Context context, int answerId) {
        Intent intent = new Intent(context, AllAnswerCommentsActivity.class);
        intent.putExtra("answer_id", answerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);

        initTitle("全部回复");
        initBackBtn();

        // 0 when the extra is missing; start always puts it.
        answerId = getIntent().getIntExtra("answer_id", 0);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
            }

        });

        adapter = new CommentAdapter(this, 3);
        commentView.setAdapter(adapter);
        commentView.setOnScrollListener(this);
        // Returning false lets the list still handle the touch, so it scrolls while the keyboard
        // is hidden.
        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                return false;
            }
        });

        replyEdit.setHint("输入评论");
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("输入评论内容");
                } else {
                    if (isAnswerComment) {
                        ApiClient.getInstance().addAnswerComment(AllAnswerCommentsActivity.this, answerId, content, new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                reload();
                                showToast("评论成功");
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String message) {
                                showToast(message);
                            }
                        });
                    } else {
                        // Replies go to a fixed path with replyCommentId from the last
                        // CommentEvent. A failed reply keeps the screen in reply mode.
                        ApiClient.getInstance().replyCommentToUrl(AllAnswerCommentsActivity.this, replyCommentId, null, content, "api/user/answer/comment/reply", new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                replyEdit.setHint("输入评论");
                                isAnswerComment = true;
                                reload();
                                showToast("评论成功");
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String message) {
                                showToast(message);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread because it changes the reply field. Any typed text is cleared and
     * the hint names the comment's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        Comment comment = event.getData();
        isAnswerComment = false;
        replyEdit.setHint("回复" + comment.userNickName);
        replyEdit.setText("");
        replyCommentId = comment.id;
    }

    /**
     * loading is set before the request, so onScrollStateChanged skips further next-page loads
     * until either callback clears it.
     */
    private void loadComments() {
        loading = true;
        ApiClient.getInstance().getAnswerComments(AllAnswerCommentsActivity.this, answerId, page, pageSize, new ResponseListener<AnswerCommentResponse>() {
            @Override
            public void onSuccess(AnswerCommentResponse response) {
                loading = false;
                refreshLayout.refreshComplete();
                if (response != null && response.commentList != null) {
                    adapter.addAll(response.commentList);
                    // With pageSize 10, a page of 7 ends paging. A page of exactly 10 leaves
                    // hasMore true, so one more request may return nothing.
                    if (response.commentList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                loading = false;
                refreshLayout.refreshComplete();
                // Stepping page back means the next bottom scroll asks for the same page again;
                // page 1 is never taken below 1.
                if (page > 1) {
                    page--;
                }
                showToast(message);
            }
        });
    }


    /**
     * Called from pull-to-refresh, from onResume and after each successful send. Since onCreate
     * requests nothing, onResume makes this the first load as well.
     */
    public void reload() {
        adapter.clear();
        page = 1;
        hasMore = true;
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        page++;
                        loadComments();
                    }
                }
                // 判断滚动到顶部
                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atTop = true;
                } else {
                    atTop = false;
                }
                break;
        }
    }

    /**
     * Left empty; position checks happen only in onScrollStateChanged when scrolling settles.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
