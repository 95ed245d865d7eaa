/*
 * Shows three rows of message summaries, each with the latest text, its time and an unread badge,
 * taken from the comment, user-message and system-message counts in the response. onCreate sets
 * the layout and header, then loadMessageCount posts the user's token to getMessageCountList. On
 * success the handler fills all nine TextViews, stores the total unread count in ClientApplication
 * and posts a MsgCountEvent on the default EventBus. Tapping a row opens the board list or a
 * detail screen, and the two detail rows hide their badge locally without asking the server again.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.events.MsgCountEvent;
import com.jalleren.majorapp.model.response.MessageDataResponse;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity {
    private static final String TAG = MessageActivity.class.getSimpleName();
    @Bind(R.id.msg_detail)
    public TextView msgDetail;
    @Bind(R.id.msg_time)
    public TextView msgTime;
    @Bind(R.id.msg_count)
    public TextView msgCount;
    @Bind(R.id.man_detail)
    public TextView manDetail;
    @Bind(R.id.man_time)
    public TextView manTime;
    @Bind(R.id.man_count)
    public TextView manCount;
    @Bind(R.id.sys_detail)
    public TextView sysDetail;
    @Bind(R.id.sys_time)
    public TextView sysTime;
    @Bind(R.id.sys_count)
    public TextView sysCount;
    /**
     * Set by loadMessageCount from the current user and used only for that request.
     */
    String token;

    @OnClick(R.id.lr_msg)
    public void msgClick() {
        // 查看留言
        MessageBoardListActivity.start(MessageActivity.this,"");
    }

    @OnClick(R.id.lr_man_msg)
    public void manClick() {
        // Passes "2" to the detail screen and hides the badge at once. Because loadMessageCount
        // runs only from onCreate, the badge stays hidden for the life of this activity.
        MessageDetailActivity.start(mContext, "2");
        manCount.setVisibility(View.GONE);
    }

    @OnClick(R.id.lr_sys_msg)
    public void sysClick() {
        // Works like manClick but passes "1"; the total stored in ClientApplication is not lowered
        // here.
        MessageDetailActivity.start(mContext, "1");
        sysCount.setVisibility(View.GONE);

    }

    /**
     * Puts no extras in the intent; everything the screen shows comes from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message);
        initTitle("消息");
        initBackBtn();
        // Runs once per creation, so coming back from a detail screen does not refresh the counts.
        loadMessageCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadMessageCount() {
        UserDao dao = new UserDao(this);
        token = dao.getCurrentUser().getToken();
        JsonParams params = new JsonParams();
        params.put("token", token);
        HttpHelper.postJsonParams(MessageActivity.this, true, ApiUrls.getAppUrl() + "api/Message/getMessageCountList",
                params, new ResponseHandler2<MessageDataResponse>() {
                    @Override
                    public void onSuccess(MessageDataResponse response) {
                        // super.onSuccess runs first, and the null checks skip every view update
                        // when the body or its data is absent.
                        super.onSuccess(response);
                        if (response != null && response.data != null) {
                            // The three unread counts are summed and stored as a string. For
                            // example, 2 comments, 0 user messages and 3 system messages give "5".
                            // The event is posted after storing, so subscribers read the new
                            // total.
                            ClientApplication.getInstance().setMsgCount("" + (response.data.unreadCommentCount
                                    + response.data.unreadUserMessageCount + response.data.unreadSystemMessageCount));
                            EventBus.getDefault().post(new MsgCountEvent());
                            msgDetail.setText(response.data.lastComment);
                            msgTime.setText(response.data.lastCommentTime);
                            // Each badge is hidden at zero and otherwise shows the raw count; the
                            // same pattern repeats below for the user and system rows.
                            if (response.data.unreadCommentCount == 0) {
                                msgCount.setVisibility(View.GONE);
                            } else {
                                msgCount.setVisibility(View.VISIBLE);
                                msgCount.setText("" + response.data.unreadCommentCount);
                            }

                            manDetail.setText(response.data.lastUserMessage);
                            manTime.setText(response.data.lastUserMessageTime);
                            if (response.data.unreadUserMessageCount == 0) {
                                manCount.setVisibility(View.GONE);
                            } else {
                                manCount.setVisibility(View.VISIBLE);
                                manCount.setText("" + response.data.unreadUserMessageCount);
                            }

                            sysDetail.setText(response.data.lastSystemMessage);
                            sysTime.setText(response.data.lastSystemMessageTime);
                            if (response.data.unreadSystemMessageCount == 0) {
                                sysCount.setVisibility(View.GONE);
                            } else {
                                sysCount.setVisibility(View.VISIBLE);
                                sysCount.setText("" + response.data.unreadSystemMessageCount);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, String code, String message) {
                        super.onFailure(request, code, message);
                        // The not-logged-in code gets no toast here; every other failure shows the
                        // server message.
                        if (!UNLOGIN_CODE.equals(code)) {
                            showToast(message);
                        }
                    }

                }, MessageDataResponse.class);
    }
}
