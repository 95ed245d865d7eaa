/*
 * Shows a paged list of comments on one article and lets the user post a new comment or reply to
 * an existing one. Pages of ten are fetched through ApiClient and appended to a CommentAdapter.
 * Four events drive paging through shared state (pageNumber, hasMore, loading, atTop): pulling
 * down while the list rests at its top, reaching the bottom, resuming the screen, and a successful
 * post. A CommentEvent switches the send button from commenting on the article to replying to the
 * chosen comment, and a successful reply switches it back. The article id arrives as an intent
 * extra set by start.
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
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.CommentsResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看所有讨论
 */
public class AllArticleCommentsActivity extends BaseActivity
        implements AbsListView.OnScrollListener {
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
     * 1-based index of the last page requested. Scrolling to the bottom advances it, reload sets
     * it back to 1, and a failed request can step it back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Chooses the send target: true posts a comment on the article, false replies to
     * replyCommentId. onEvent sets it false, and a successful reply sets it back to true.
     */
    private boolean replyToArticle = true;
    private String replyCommentId;
    /**
     * Becomes false once a page comes back shorter than pageSize, which stops further
     * bottom-of-list loads until reload.
     */
    private boolean hasMore = true;
    /**
     * Updated only when scrolling comes to rest. The pull-to-refresh handler reads it, so a pull
     * is allowed only when the first row is showing.
     */
    private boolean atTop = true;
    /**
     * True while a comments request is pending.
     */
    private boolean loading = false;
    /**
     * Read from the "article_id" extra in onCreate; it is -1 when the extra is absent.
     */
    private int articleId;

    /**
     * Launches this screen for one article, passing its id under the key that onCreate reads back.
     */
    public static void start(Context context, int articleId) {
        Intent intent = new Intent(context, AllArticleCommentsActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    private void loadComments() {
        // The page number is captured so the failure callback can tell whether pageNumber has
        // moved since this request started, for example because reload reset it to 1.
        final int requestedPage = pageNumber;
        loading = true;
        ApiClient.getInstance().getArticleComments(
                this,
                articleId,
                pageNumber,
                pageSize,
                new ResponseListener<CommentsResponse>() {
                    public void handleResponse(CommentsResponse data) {
                        loading = false;
                        // Ends the pull-to-refresh animation on both success and failure, so the
                        // header does not stay open after a pull.
                        refreshLayout.refreshComplete();
                        // A page shorter than pageSize is taken as the last one. With pageSize 10,
                        // a page of 7 comments sets hasMore to false. Exactly 10 leaves it true,
                        // so the next bottom scroll asks for another page, which may come back
                        // empty.
                        if (data != null && data.data != null && data.data.commentList != null) {
                            adapter.addAll(data.data.commentList);
                            if (data.data.commentList.size() <
                                    pageSize) {
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void onFailed(Request request, String apiCode, String msg) {
                        loading = false;
                        refreshLayout.refreshComplete();
                        // Undoes the increment made by the scroll handler so the same page is
                        // asked for again next time. Example: a bottom scroll moves pageNumber
                        // from 2 to 3; if page 3 fails, it drops back to 2. If reload has already
                        // reset pageNumber to 1, requestedPage (3) no longer matches and the reset
                        // value is kept.
                        if (pageNumber == requestedPage && pageNumber > 1) {
                            pageNumber--;
                        }
                    }

                    @Override
                    public void onSuccess(CommentsResponse data) {
                        handleResponse(data);
                    }
                }
        );
    }

    /**
     * Starts over from page 1. The adapter is emptied first so the fresh first page is not
     * appended after old rows, and hasMore is reset so paging can resume. Called on resume, on
     * pull-to-refresh and after a successful post.
     */
    public void reload() {
        adapter.clear();
        pageNumber = 1;
        hasMore = true;
        loadComments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        initTitle("全部回复");
        initBackBtn();
        articleId = getIntent().getIntExtra("article_id", -1);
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
        // The second argument is 1 here, while the dynamic-comments screen passes 2.
        adapter = new CommentAdapter(this, 1);
        commentView.setAdapter(adapter);
        commentView.setOnScrollListener(this);
        // Touching the list hides the keyboard. Returning false leaves the event unconsumed, so
        // the list still scrolls and handles taps.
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
                // An empty box only shows a prompt; nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("输入评论内容");
                } else {
                    // replyToArticle selects between commenting on the article and replying to the
                    // comment chosen in onEvent.
                    if (replyToArticle) {
                        ApiClient.getInstance().addArticleComment(
                                AllArticleCommentsActivity.this,
                                articleId,
                                content,
                                new ResponseListener<BaseResponse>() {
                                    public void handleResponse(BaseResponse data) {
                                        // After a successful post, the box is cleared, the
                                        // keyboard is hidden and the list is reloaded from page 1
                                        // so the new comment appears.
                                        replyEdit.setText("");
                                        KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                        reload();
                                    }

                                    @Override
                                    public void onFailed(Request request, String apiCode, String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        handleResponse(data);
                                    }
                                }
                        );
                    } else {
                        // Replies go to the comment whose id onEvent stored. The second argument
                        // is passed as null, and the endpoint path is given explicitly.
                        ApiClient.getInstance().replyCommentToUrl(
                                AllArticleCommentsActivity.this,
                                replyCommentId,
                                null,
                                content,
                                "api/article/comment/reply",
                                new ResponseListener<BaseResponse>() {

                                    public void handleResponse(BaseResponse data) {
                                        replyEdit.setText("");
                                        KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                        // Restores article mode only after the reply succeeds, so
                                        // the next send comments on the article again. On failure
                                        // the mode and the typed text are kept, letting the user
                                        // retry.
                                        replyEdit.setHint("输入评论");
                                        replyToArticle = true;
                                        reload();
                                    }

                                    @Override
                                    public void onFailed(Request request, String apiCode, String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        handleResponse(data);
                                    }
                                }
                        );

                    }
                }
            }
        });

    }

    /**
     * Runs on the main thread because it changes views. Selecting a comment switches to reply
     * mode, shows the author's nickname in the hint, clears any typed text and stores the comment
     * id for the reply request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        Comment comment = event.getData();
        replyToArticle = false;
        replyEdit.setHint("回复" + comment.userNickName);
        replyEdit.setText("");
        replyCommentId = comment.id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the foreground, including the first
        // time after onCreate. onCreate itself starts no request.
        reload();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        pageNumber++;
                        loadComments();
                    }
                }
                // atTop is refreshed here, and only at the moment scrolling stops.
                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atTop = true;
                } else {
                    atTop = false;
                }
                break;
        }
    }
}
