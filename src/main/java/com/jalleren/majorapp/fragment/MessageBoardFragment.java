/*
 * Shows a user's message board as a list of comments and lets the viewer reply to entries or
 * delete them. After ButterKnife binds the list in onCreateView, onActivityCreated works out the
 * board owner and token and attaches a CommentAdapter, which reports reply and delete taps back
 * through the two listener interfaces. loadComments posts to the comment-list endpoint and sets a
 * lazily added footer whose state decides what a tap on it does. It runs again on every resume, on
 * each MessageEvent from EventBus, and after each answered reply or delete request. Replies are
 * typed into one reusable PopupWindow wrapping a ReplyPopWindow, both built on first use.
 */
package com.jalleren.majorapp.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.MessageBoardListActivity;
import com.jalleren.majorapp.adapter.CommentAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.comment.Comment;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.events.MessageEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.view.ui.ReplyPopWindow;
import com.jalleren.majorapp.view.ui.pullloadmore.ListViewFooter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the reply listener and the delete listener for its own adapter, so adapter
 * taps arrive in onReplyTo and onDeleteReply.
 */
public class MessageBoardFragment extends BaseFragment implements CommentAdapter.ReplyDeleteListener, CommentAdapter.ReplyToListener{
    /**
     * The ViewBinder fills this in onCreateView and clears it on unbind, so initAdapter and
     * setFooterState must only run after binding.
     */
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    ListView commentListView;
    /**
     * Created on the first onReplyTo and reused on later calls; it wraps replyPopWindow.
     */
    private PopupWindow popupWindow = null;
    /**
     * The adapter receives this same list object, and loadComments later refills it through
     * getComments().
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Created and added to the list only on the first setFooterState call.
     */
    private ListViewFooter footerView;

    private ReplyPopWindow replyPopWindow;
    private String ownerUserId;
    private String token;
    /**
     * The target of the reply being written. onReplyTo overwrites these on every call, and the
     * one-time reply listener reads them when the user sends.
     */
    String parentId;
    String commentId;
    String replyToUserId;
    String replyRecordId;
    /**
     * Fetches the argument bundle but keeps nothing from it; initAdapter reads ownerUserId itself.
     */
    private void readArguments() {
        getArguments();
    }

    private void setFooterState(ListViewFooter.State state) {
        // Every load result calls this, so creating the footer lazily stops it from being added to
        // the list more than once.
        if(null == footerView) {
            footerView = new ListViewFooter(getActivity());
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != footerView) {
                        // In LOADING_MORE a tap opens the full list screen for this board owner
                        // instead of paging in place. In LOADING_FAILED a tap retries the same
                        // request. Taps in any other state do nothing.
                        if(footerView.getState() == ListViewFooter.State.LOADING_MORE) {
                            MessageBoardListActivity.start(getActivity(),ownerUserId);
                        }
                        else if(footerView.getState() == ListViewFooter.State.LOADING_FAILED) {
                            loadComments("","0");
                        }
                    }
                }
            });
            commentListView.addFooterView(footerView);
        }
        footerView.setState(state);
    }

    private void initAdapter() {
            // The ownerUserId argument names whose board is shown. When it is empty, the current
            // user's own id is used below.
            ownerUserId = getArguments().getString("ownerUserId");
        // If reading the current user throws, the exception is only printed, which leaves token
        // unset and ownerUserId as read from the arguments.
        try {
            UserDao dao = new UserDao(getActivity());
            token = dao.getCurrentUser().getToken();
            String userId = dao.getCurrentUser().getUserId();
            if (TextUtils.isEmpty(ownerUserId))
                ownerUserId = userId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets the shared list and this fragment as both listeners, so it can edit the
        // comments and call back here.
        commentAdapter = new CommentAdapter(getActivity(),ownerUserId,comments,MessageBoardFragment.this,MessageBoardFragment.this,commentListView);
        commentListView.setAdapter(commentAdapter);
    }

    /**
     * Sends token, ownerUserId, preCommentId and loadFlag as a JSON string. Every call in this
     * class passes an empty preCommentId and loadFlag 0.
     */
    private void loadComments(final String preCommentId, final String loadFlag) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("ownerUserId",ownerUserId);
            object.put("preCommentId",preCommentId);
            object.put("loadFlag",loadFlag);
            HttpHelper.postString(getActivity(), false, ApiUrls.getAppUrl() + "api/Comment/getCommentList", object.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String json) {
                    Gson gson = new Gson();
                    try {
                        Comment comment = gson.fromJson(json, Comment.class);
                        if (comment != null) {
                            if ("0".equals(comment.code)) {
                                // Only a non-empty list replaces the adapter's items. A code 0
                                // with no comments leaves the current rows in place and still sets
                                // LOADING_MORE.
                                if (comment.getData().getCommentList().size() > 0) {
                                    commentAdapter.getComments().clear();
                                    commentAdapter.getComments().addAll(comment.getData().getCommentList());

                                }
                                commentAdapter.notifyDataSetChanged();
                                setFooterState(ListViewFooter.State.LOADING_MORE);
                                return;
                            } else if ("1".equals(comment.code)) {
                                setFooterState(ListViewFooter.State.NO_MORE);
                                return;
                            }
                        }
                        // Reached when parsing gives null or the code is anything but 0 or 1. A
                        // malformed body reaches the same state through the catch.
                        setFooterState(ListViewFooter.State.LOADING_FAILED);
                    }
                    catch (JsonSyntaxException ex){
                        setFooterState(ListViewFooter.State.LOADING_FAILED);
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // A network error also sets LOADING_FAILED, which makes the footer tappable
                    // for a retry.
                    setFooterState(ListViewFooter.State.LOADING_FAILED);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return "留言板";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_board, container, false);
        // The isRegistered check stops a recreated view from registering twice; onDestroyView
        // unregisters to match.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDeleteReply(final String commentId, final String replyRecordId) {
        try {
            new UserDao(getActivity());
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("commentId", commentId);
            if (!TextUtils.isEmpty(replyRecordId))
                object.put("replyRecordId", replyRecordId);
            HttpHelper.postString(getActivity(), false, ApiUrls.getAppUrl() + "api/Comment/delete", object.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String json) {
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
                    // A body that parses to null shows a generic failure toast and skips the
                    // reload.
                    if (baseResponse == null) {
                        Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getActivity(), baseResponse.message, Toast.LENGTH_SHORT).show();
                    // Code 0 removes the entry from the adapter at once. The full reload that
                    // follows runs for every parsed response, so the list is refreshed from the
                    // server either way.
                    if ("0".equals(baseResponse.code)) {
                        commentAdapter.removeComment(commentId, replyRecordId);
                    }
                    loadComments("","0");
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReplyTo(String parentId, final String commentId, final String replyToUserId, final String replyRecordId) {
        this.parentId = parentId;
        this.commentId = commentId;
        this.replyToUserId = replyToUserId;
        this.replyRecordId = replyRecordId;
        if (replyPopWindow == null) {
            replyPopWindow = new ReplyPopWindow(getActivity());
            replyPopWindow.setReplyListener(new ReplyPopWindow.ReplyListener() {
                @Override
                public void reply(final String comment) {
                    // Empty input is refused with a toast and no request is sent.
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(getActivity(), "留言内容为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {

                        UserDao dao = new UserDao(getActivity());
                        // This local token is read fresh from UserDao and shadows the field set in
                        // initAdapter.
                        final String token = dao.getCurrentUser().getToken();
                        JSONObject object = new JSONObject();
                        object.put("token", token);
                        object.put("content", comment);
                        object.put("ownerUserId", ownerUserId);
                        object.put("replyToUserId", MessageBoardFragment.this.replyToUserId);
                        object.put("commentId", MessageBoardFragment.this.commentId);
                        HttpHelper.postString(getActivity(), false, ApiUrls.getAppUrl() + "api/Comment/reply", object.toString(), new ResponseHandler() {
                            @Override
                            public void onFailureMessage(String json) {
                                // The send button is re-enabled first, so it works again whatever
                                // the result.
                                replyPopWindow.btnEnable();
                                Gson gson = new Gson();
                                BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
                                Toast.makeText(getActivity(), baseResponse.message, Toast.LENGTH_SHORT).show();
                                // On code 0 the popup closes and the reply is added to the adapter
                                // from the saved fields. The reload below runs for every parsed
                                // response.
                                if ("0".equals(baseResponse.code)) {
                                    popupWindow.dismiss();
                                    commentAdapter.addReply(ownerUserId, MessageBoardFragment.this.commentId,
                                            MessageBoardFragment.this.replyToUserId, MessageBoardFragment.this.replyRecordId, comment);
                                }
                                loadComments("","0");
                            }
                            @Override
                            public void onNetworkError(Request request, IOException e) {
                                Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                                replyPopWindow.btnEnable();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The PopupWindow is built once and reused. It is focusable so the edit field inside can
        // take the keyboard.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(replyPopWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // This second setSoftInputMode call replaces the mode set on the line above, so the
            // window resizes for the keyboard.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            // Each dismissal clears the typed text and focus, so the next reply target starts with
            // an empty field.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    replyPopWindow.clearData();
                    replyPopWindow.clearFocus();
                }
            });
            // A fully transparent background drawable is set before the window is first shown.
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.update();
        }
        // The popup is shown at the bottom, anchored to the list's window, and focus then moves
        // into the reply field.
        popupWindow.showAtLocation(commentListView, Gravity.BOTTOM, 0, 0);
        replyPopWindow.getFocus();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {loadComments("","0");

    }
    @Override
    public void onResume() {
        //每次显示时重新加载留言
        super.onResume();
        // Because this runs on every resume, coming back from MessageBoardListActivity also
        // refreshes the list.
        loadComments("","0");
    }
}
