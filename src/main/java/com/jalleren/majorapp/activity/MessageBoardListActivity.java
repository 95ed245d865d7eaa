/*
 * Shows a user's message board: a pull-to-refresh list of comments that loads more as the user
 * scrolls, with a bottom panel to reply and a way to delete comments or replies. onCreate builds
 * the header, then initData works out whose board it is, creates the CommentAdapter and starts the
 * first load. loadComments picks a cursor comment id from the adapter's list and requestComments
 * posts it, while the loading flag allows only one list request at a time. CommentAdapter calls
 * back into onReplyTo and onDeleteReply, and onReplyTo stores the reply target that doReply later
 * sends.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.CommentAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.comment.Comment;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.events.MessageEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.majorapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言板列表
 */
public class MessageBoardListActivity extends BaseActivity implements CommentAdapter.ReplyDeleteListener, CommentAdapter.ReplyToListener {
    private static final String TAG = MessageBoardListActivity.class.getSimpleName();
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.scrollSwipeRefreshLayout)
    ScrollSwipeRefreshLayout scrollSwipeRefreshLayout;

    @Bind(R.id.replyLY)
    RelativeLayout replyLY;
    @Bind(R.id.contentET)
    TextView contentET;
    @Bind(R.id.sendTV)
    TextView sendTV;

    private CommentAdapter adapter;
    /**
     * True from when loadComments starts a request until its response or network error arrives;
     * while set, further loads and scroll triggers are ignored.
     */
    private boolean loading;
    /**
     * Created on first use by setFooterState and added to the list once; it shows the paging state
     * and loads again when tapped.
     */
    private ListViewFooter footer;

    /**
     * Index of the last visible list row, updated on every scroll and compared with the adapter
     * count to tell when the footer row is on screen.
     */
    private int lastVisiblePosition;

    /**
     * Backing list handed to CommentAdapter in initData.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<>();

    private Activity activity;

    /**
     * Session token of the current user, read once in initData and sent with every request.
     */
    private String token;
    /**
     * Whose board is shown: the ownerUserId extra, or the signed-in user's id when that is empty.
     */
    private String ownerUserId;

    /**
     * Target of the reply being written. onReplyTo sets it and doReply uses it. commentId and
     * replyToUserId go into the request, while replyRecordId only goes to adapter.addReply.
     */
    private String commentId;
    private String replyToUserId;
    private String replyRecordId;

    private void initView() {
        activity = this;

        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("留言板");
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout) {
        activity.finish();
    }

    /**
     * Opens the board of ownerUserId; a null or empty id makes initData fall back to the signed-in
     * user.
     */
    public static void start(Context context, String ownerUserId) {
        Intent intent = new Intent(context, MessageBoardListActivity.class);
        intent.putExtra("ownerUserId", ownerUserId);
        context.startActivity(intent);
    }

    private void setFooterState(ListViewFooter.State state) {
        // Only the first call creates the footer and adds it to the list, so it is attached once
        // however often the state changes.
        if (footer == null) {
            footer = new ListViewFooter(this);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer in the load-more or load-failed state asks for the next
                    // page; in other states, such as LOADING or NO_MORE, the tap does nothing.
                    if (footer.getState() == ListViewFooter.State.LOADING_MORE) {
                        loadComments("0");
                    } else if (footer.getState() == ListViewFooter.State.LOADING_FAILED) {
                        loadComments("0");
                    }
                }
            });

            listview.addFooterView(footer);
        }

        footer.setState(state);
    }

    /**
     * 加载评论
     *
     * @param loadType 加载方式     "1"-下拉加载 "0"-上拉加载
     */
    private void loadComments(String loadType) {
        // Drops the call while a request is in flight, so a refresh and a scroll load never run
        // together.
        if (loading) {
            return;
        }

        loading = true;

        ArrayList<CommentItem> commentItems = adapter.getComments();
        // The cursor is the first item's id for "1" and the last item's id for "0". For example,
        // with ids [c9, c8, c7] a refresh sends c9 and a load-more sends c7, while an empty list
        // sends "" either way.
        String preCommentId = "";
        if ("1".equals(loadType)) { // 下拉加载
            if (commentItems != null && commentItems.size() > 0) {
                preCommentId = commentItems.get(0).getId();
            }
            requestComments(preCommentId, loadType);
        } else if ("0".equals(loadType)) { // 上拉加载
            setFooterState(ListViewFooter.State.LOADING);

            if (commentItems != null && commentItems.size() > 0) {
                preCommentId = commentItems.get(commentItems.size() - 1).getId();
            }
            requestComments(preCommentId, loadType);
        } else {
            // Any other loadType sends nothing, so the flag must be cleared here or every later
            // load would be skipped.
            loading = false;
        }
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The extra is read only while no owner id is set.
        if (TextUtils.isEmpty(ownerUserId)) {
            ownerUserId = bundle.getString("ownerUserId");
        }

        UserDao userDao = new UserDao(this);
        token = userDao.getCurrentUser().getToken();
        String currentOwnerId = userDao.getCurrentUser().getUserId();
        // Falls back to the signed-in user's own board when no owner id was passed.
        if (TextUtils.isEmpty(ownerUserId)) {
            ownerUserId = currentOwnerId;
        }

        // The adapter gets this activity twice, as delete listener and as reply listener, together
        // with the refresh layout.
        adapter = new CommentAdapter(this, ownerUserId, commentItems, this, this, scrollSwipeRefreshLayout);
        listview.setAdapter(adapter);

        // 刷新
        scrollSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh loads with "1", which puts the returned comments at the head
                // of the list.
                loadComments("1");
            }
        });

        // 滚动
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (loading) {
                    return;
                }

                // The footer sits right after the adapter's rows, so the last visible index equals
                // adapter.getCount() exactly when the footer shows. For example, with 10 comments
                // and rows 3 to 10 visible, 3 + 8 - 1 = 10 = getCount(), so a scroll that stops
                // there loads the next page.
                if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() == lastVisiblePosition) {
                    loadComments("0");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // 加载评论列表
        loadComments("0");
    }

    /**
     * 获取评论列表
     */
    private void requestComments(String preCommentId, final String loadType) {
        try {
            UserDao userDao = new UserDao(this);
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("ownerUserId", ownerUserId);
            object.put("preCommentId", preCommentId);
            // loadFlag carries loadType unchanged: "1" for refresh, "0" for load more.
            object.put("loadFlag", loadType);
            HttpHelper.postString(this, false, ApiUrls.getAppUrl()
                    + "api/Comment/getCommentList", object.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String json) {
                    // The spinner and the loading flag are reset first, so every outcome below
                    // leaves the list ready for the next load.
                    if (scrollSwipeRefreshLayout.isRefreshing()) {
                        scrollSwipeRefreshLayout.stopRefresh();
                    }
                    loading = false;
                    Gson gson = new Gson();
                    try {
                        Comment comment = gson.fromJson(json, Comment.class);
                        // The parsed code decides the result: "0" adds the returned comments, "1"
                        // means none came back, and a null body or any other code shows the retry
                        // footer.
                        if (comment != null) {
                            if ("0".equals(comment.code)) { // 加载成功
                                if (comment.getData().getCommentList().size() > 0) {
                                    // Refresh results go in at index 0 and load-more results at
                                    // the end. For example, with 20 comments, 5 new ones land at
                                    // indices 0 to 4 on refresh or 20 to 24 on load more.
                                    adapter.getComments().addAll("1".equals(loadType) ? 0 : adapter.getComments().size(), comment.getData().getCommentList());
                                }
                                // After each successful page the footer returns to LOADING_MORE,
                                // so scrolling to the end or tapping it fetches again.
                                setFooterState(ListViewFooter.State.LOADING_MORE);
                                adapter.notifyDataSetChanged();
                                return;
                            } else if ("1".equals(comment.code)) { // 无评论
                                // An empty refresh leaves the footer as it is, since the footer
                                // tracks the load-more end of the list.
                                if (!"1".equals(loadType)) {
                                    setFooterState(ListViewFooter.State.NO_MORE);
                                }
                                return;
                            }
                        }
                        setFooterState(ListViewFooter.State.LOADING_FAILED);
                    } catch (JsonSyntaxException e) { // 解析错误
                        setFooterState(ListViewFooter.State.NO_MORE);
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // A network error leaves a tappable LOADING_FAILED footer and clears the flag
                    // and spinner, so a retry can start.
                    setFooterState(ListViewFooter.State.LOADING_FAILED);
                    loading = false;
                    if (scrollSwipeRefreshLayout.isRefreshing()) {
                        scrollSwipeRefreshLayout.stopRefresh();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteReply(final String commentId, final String replyRecordId) {
        try {
            UserDao userDao = new UserDao(this);
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("commentId", commentId);
            if (!TextUtils.isEmpty(replyRecordId)) { // 删除评论、回复
                object.put("replyRecordId", replyRecordId);
            }
            HttpHelper.postString(this, false, ApiUrls.getAppUrl()
                    + "api/Comment/delete", object.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String json) {
                    Gson gson = new Gson();
                    BaseResponse response = gson.fromJson(json, BaseResponse.class);
                    // The server's message is shown whatever the code, so failures are reported
                    // too.
                    Toast.makeText(MessageBoardListActivity.this, response.message, Toast.LENGTH_SHORT).show();

                    if ("0".equals(response.code)) { // 删除成功
                        // On success the reply panel closes before the adapter drops the item,
                        // then a MessageEvent stamped with the current time goes out on the
                        // default EventBus.
                        hideReply();
                        adapter.removeComment(commentId, replyRecordId);

                        EventBus.getDefault().post(new MessageEvent(System.currentTimeMillis()));
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    Toast.makeText(MessageBoardListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyTo(String type, String commentId, String replyToUserId, String replyRecordId) {
        replyLY.setVisibility(View.VISIBLE);
        contentET.requestFocus();

        this.commentId = commentId;
        this.replyToUserId = replyToUserId;
        this.replyRecordId = replyRecordId;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            contentET.requestFocus();
            imm.showSoftInput(contentET, InputMethodManager.SHOW_FORCED);
        }
    }

    @OnClick(R.id.sendTV)
    public void doReply() {
        // Blank or whitespace-only text stops here with a prompt and sends nothing.
        String comment = contentET.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("content", comment);
            object.put("ownerUserId", ownerUserId);
            // replyToUserId and commentId are the values stored by the latest onReplyTo;
            // replyRecordId is not sent and only goes into adapter.addReply.
            object.put("replyToUserId", replyToUserId);
            object.put("commentId", commentId);
            HttpHelper.postString(this, false, ApiUrls.getAppUrl()
                    + "api/Comment/reply", object.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String json) {
                    Gson gson = new Gson();
                    BaseResponse response = gson.fromJson(json, BaseResponse.class);
                    Toast.makeText(MessageBoardListActivity.this, response.message, Toast.LENGTH_SHORT).show();

                    if ("0".equals(response.code)) { // 回复成功
                        hideReply();
                        // The text is read again before the next line clears the field; swapping
                        // these two lines would add an empty reply to the list.
                        adapter.addReply(ownerUserId, commentId, replyToUserId, replyRecordId, contentET.getText().toString().trim());
                        contentET.setText("");

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            contentET.requestFocus();
                            hideReply();
                        }
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    Toast.makeText(MessageBoardListActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.replyLY)
    public void hideReply() {
        replyLY.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            contentET.requestFocus();
            imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        // The layout must be set before initView and initData touch the bound views. initView runs
        // first because it sets activity, which btnBack uses.
        setContentView(R.layout.activity_message_board_list);
        initView();
        initData();
    }
}
