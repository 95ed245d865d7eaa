/*
 * Shows one locally stored message and reports it to the server as read. A caller opens the screen
 * through start with a message id. onCreate reads that id, sets up the title bar, and then
 * loadMessage looks the record up through RecordDao, fills the date, title and content views and
 * calls markAsRead. markAsRead posts the user's token with the message id and type. When the
 * reply's code is "0", MarkReadCallback sets the entity's status to "1" and writes it back through
 * its own RecordDao. msgId, msgEntity and msgDao are shared across these steps, so the callback
 * depends on loadMessage having set msgEntity first.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.RecordDao;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.db.entity.MessageInfoEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*消息详情*/
public class MessageDetailShowActivity extends BaseActivity {
    private static final String logTag = MessageDetailShowActivity.class.getSimpleName();
    @Bind(R.id.text_head_title)TextView tvHeadTitle;
    @Bind(R.id.btn_back)RelativeLayout btnBack;
    @Bind(R.id.msg_detail_show_date)TextView date;
    @Bind(R.id.msg_detail_show_title)TextView title;
    @Bind(R.id.msg_detail_show_content)TextView content;

    /**
     * Set only when the intent has a "msg_id" extra; otherwise it keeps the int default 0, and
     * loadMessage skips the lookup only for -1.
     */
    private int msgId; //消息的ID
    /**
     * Opened in loadMessage and kept open until onDestroy closes it.
     */
    private RecordDao msgDao;
    /**
     * Set by loadMessage; MarkReadCallback later changes its status and stores it.
     */
    private MessageInfoEntity msgEntity;

    /*启动页面*/
    public static void start(Context context, int msgId) {
        // The id travels as the "msg_id" int extra, which onCreate reads back.
        Intent intent = new Intent(context, MessageDetailShowActivity.class);
        intent.putExtra("msg_id", msgId);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout v) {
        finish();
    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message_detail_show);
        // mContext has to be set before loadMessage, because the DAOs, the toast and the request
        // are all built from it.
        mContext = this;
        //处理Intent传值
        if (getIntent().hasExtra("msg_id")) {
            msgId = getIntent().getIntExtra("msg_id", -1);
        }
        // Both steps use views from the layout, so they come after setContentView.
        initTitleBar();
        loadMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the DAO held right now is closed. The read callback opens and closes its own
        // instance.
        if (msgDao != null) msgDao.closeDb();
    }

    /*加载消息*/
    private void loadMessage() {
        // The three views are cleared first, so a skipped lookup or a missing record leaves them
        // empty.
        date.setText("");
        title.setText("");
        content.setText("");
        // For -1 nothing is queried; any other value, including 0 when no extra was passed, is
        // looked up in the local store.
        if (-1 != msgId) {
            msgDao = new RecordDao(mContext);
            msgEntity = msgDao.queryById(msgId);
            if (msgEntity != null) {
                date.setText(msgEntity.getPublishEndTime());
                title.setText(msgEntity.getMsgTitle());
                content.setText(msgEntity.getContent());
                //更新已读状态
                markAsRead(msgEntity);
            }
        }
    }

    /*初始化标题栏*/
    private void initTitleBar() {
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("消息详情");
    }

    /*标记已读*/
    private void markAsRead(MessageInfoEntity msg) {
        try {
            // Any exception while getting the token or building the params is caught below, and
            // then no request is sent.
            String token = new UserDao(mContext).getCurrentUser().getToken();
            JSONObject params = new JSONObject();
            params.put("token", token);
            params.put("id", msg.getMsgId());
            params.put("type", msg.getType());
            HttpHelper.postString(mContext, false,ApiUrls.getAppUrl()+ "api/Message/updMessageStatus",
                    params.toString(), new MarkReadCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*更新消息状态回调*/
    class MarkReadCallback extends ResponseHandler {
        /**
         * The body is parsed here and its own "code" field decides the outcome: "0" means the
         * server accepted the read status.
         */
        @Override
        public void onFailure(int code, String response) {
            super.onFailure(code, response);
            Log.d(logTag, "onSuccess ==> " + response + "msgId ==> " + msgId);
            try {
                JSONObject json = new JSONObject(response);
                String messageCode  = json.get("code").toString();
                String message = json.get("message").toString();

                if ("0".equals(messageCode)) {
                    Log.i(logTag, "消息状态更新已读成功");
                    //更新数据库
                    msgEntity.setStatus("1");
                    RecordDao updateDao = new RecordDao(mContext);
                    try {
                        updateDao.update(msgEntity);
                    } finally {
                        updateDao.closeDb();
                    }
                } else {
                    // Any other code shows the server's message text to the user and leaves the
                    // local status as it was.
                    ToastUtil.show(mContext, message);
                    Log.i(logTag, message + ", code ==> " + messageCode);
                }
            } catch (JSONException e) {
                // A body that is not JSON, or that lacks "code" or "message", ends up here and is
                // only printed.
                e.printStackTrace();
            }
        }

        @Override
        public void onNetworkError(Request request, IOException e) {
            super.onNetworkError(request, e);
            // A transport failure shows a toast and leaves the stored status unchanged.
            ToastUtil.show(mContext,"服务器异常，请稍等");
            Log.d(logTag, "request:" + request + ",e:" + e);
        }
    }
}
