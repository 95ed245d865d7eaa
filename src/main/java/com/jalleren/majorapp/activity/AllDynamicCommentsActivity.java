/*
 * Shows all comments on one dynamic, page by page, and lets the user comment on the dynamic or
 * reply to a chosen comment. It keeps the same paging state as the article comments screen
 * (pageNumber, hasMore, loading, atTop). It differs in three ways: it fetches through
 * getDynamicComments, reads the list straight from the response's commentList, and takes a string
 * dynamic id from the intent. Pull-to-refresh at the top, onResume and each successful post
 * restart from page 1, and resting at the bottom fetches the next page. A CommentEvent switches
 * sending to reply mode until a reply succeeds.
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
import com.jalleren.majorapp.model.response.DynamicCommentResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看所有动态评论
 */
public class AllDynamicCommentsActivity extends BaseActivity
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
     * 1-based page index. It is raised by bottom scrolling, reset to 1 by reload and lowered by
     * one when a request fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * true sends a comment on the dynamic itself. onEvent sets it false so the next send replies
     * to replyCommentId, and a successful reply sets it back.
     */
    private boolean replyToDynamic = true;
    private String replyCommentId;
    /**
     * Goes false after a short page, and back to true only in reload.
     */
    private boolean hasMore = true;
    /**
     * Refreshed when scrolling settles. It gates pull-to-refresh so the list can only be pulled
     * from its first row.
     */
    private boolean atTop = true;
    /**
     * True while a comments request is pending.
     */
    private boolean loading = false;
    /**
     * Taken from the "dynamic_id" extra; null if the activity was started without it.
     */
    private String dynamicId;

    /**
     * Entry point that opens the screen for one dynamic id.
     */
    public static void start(Context context, String dynamicId) {
        Intent intent = new Intent(context, AllDynamicCommentsActivity.class);
        intent.putExtra("dynamic_id", dynamicId);
        context.startActivity(intent);
    }

    private void loadComments() {
        // Set before the request so the scroll handler will not start another page until a
        // callback clears it.
        loading = true;
        ApiClient.getInstance().getDynamicComments(this, dynamicId, pageNumber, pageSize, new
                ResponseListener<DynamicCommentResponse>() {
            public void handleResponse(DynamicCommentResponse data) {
                loading = false;
                refreshLayout.refreshComplete();
                if (data != null && data.commentList != null) {
                    adapter.addAll(data.commentList);
                    // Fewer than pageSize rows means there are no further pages. With pageSize 10,
                    // 4 rows end paging, while 10 rows keep it going.
                    if (data.commentList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String apiCode, String msg) {
                loading = false;
                refreshLayout.refreshComplete();
                // Returns pageNumber to the page before the failed one, e.g. 3 back to 2, so the
                // next bottom scroll asks for it again. The value is read when the callback runs,
                // so if reload has reset it to 1 by then, it stays 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }

            @Override
            public void onSuccess(DynamicCommentResponse data) {
                handleResponse(data);
            }
        });
    }

    /**
     * Empties the adapter before fetching, so page 1 replaces the old rows rather than being
     * appended after them. It also resets hasMore so paging works again after the end was reached.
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
        dynamicId = getIntent().getStringExtra("dynamic_id");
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
        // Built with 2 as its second argument, where the article screen passes 1.
        adapter = new CommentAdapter(this, 2);
        commentView.setAdapter(adapter);
        commentView.setOnScrollListener(this);
        // Hides the keyboard on any touch of the list. false is returned so scrolling and taps
        // still reach the list.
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
                // Blank input shows a prompt and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    showToast("输入评论内容");
                } else {
                    if (replyToDynamic) {

                        // Commenting on the dynamic: on success the box is cleared, the keyboard
                        // is closed and the list is reloaded so the new comment shows.
                        ApiClient.getInstance().addDynamicComment(
                                AllDynamicCommentsActivity.this,
                                dynamicId,
                                content,
                                new ResponseListener<BaseResponse>() {
                                    public void handleResponse(BaseResponse data) {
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
                        // Replies to the comment chosen through onEvent; the second argument is
                        // null.
                        ApiClient.getInstance().replyDynamicComment(
                                AllDynamicCommentsActivity.this,
                                replyCommentId,
                                null,
                                content,
                                new ResponseListener<BaseResponse>() {

                                    public void handleResponse(BaseResponse data) {
                                        replyEdit.setText("");
                                        KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                        // Switches back to commenting on the dynamic only after
                                        // the reply succeeds. A failed reply keeps reply mode and
                                        // the text for a retry.
                                        replyEdit.setHint("输入评论");
                                        replyToDynamic = true;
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
     * Delivered on the main thread because it changes views. A selected comment puts the screen
     * into reply mode, names its author in the hint, drops any draft text and keeps the comment id
     * for replyDynamicComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        Comment comment = event.getData();
        replyToDynamic = false;
        replyEdit.setHint("回复" + comment.userNickName);
        replyEdit.setText("");
        replyCommentId = comment.id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground, including the first after onCreate, refetches page 1;
        // onCreate itself starts no request.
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
                // atTop tracks whether the first row is visible, and only changes at the moment
                // scrolling stops.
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
