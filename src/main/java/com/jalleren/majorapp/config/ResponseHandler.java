package com.jalleren.majorapp.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：http请求返回数据封装类
 */
public class ResponseHandler {

    /**
     * Set by sendSuccessMessage and read by handleResponse; it stays null on the failure path.
     */
    private Context context;

    /**
     * Framework message ID for result response.
     */
    private static final int RESPONSE_MESSAGE = 0;

    /**
     * Framework message ID for failure message.
     */
    private static final int FAILURE_MESSAGE = 1;

    private Handler handler;

    /**
     * The Handler binds to the Looper of the creating thread. Without one, messages are dispatched
     * on the sending thread, which for HttpHelper is an OkHttp worker.
     */
    public ResponseHandler() {
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseHandler.this.dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * Creates a new Message from the given parameters
     *
     * @param what Value to assign to message's what field
     * @param obj  Object to assign to message's obj field
     */
    protected Message obtainMessage(int what, Object obj) {
        Message msg = null;
        if (handler != null) {
            msg = this.handler.obtainMessage(what, obj);
        } else {
            msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
        }
        return msg;
    }

    /**
     * 服务器处理失败解析
     */
    public void onFailure(int statusCode, String responseString) {
        // The status code is dropped here, so onFailureMessage sees only the body.
        onFailureMessage(responseString);
    }

    public void onFailureMessage(String responseString) {
    }

    /**
     * 当网络在超时、服务器无法访问等情况下执行
     */
    public void onNetworkError(Request request, IOException e) {
    }

    /**
     * Fired when a request returns successfully, override to handle in your own code
     */
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        // A subclass that does not override this gets every server body, whatever the status,
        // through onFailure and onFailureMessage.
        onFailure(statusCode, responseString);
    }

    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case RESPONSE_MESSAGE:
                // The obj layouts are fixed by the senders: {code, headers, body} for a response
                // and {exception, request} for a failure. Changing either side breaks these casts.
                Object[] response = (Object[]) msg.obj;
                handleResponse(((Integer) response[0]).intValue(), (Headers) response[1],
                        (String) response[2]);
                break;
            case FAILURE_MESSAGE:
                Object[] fail = (Object[]) msg.obj;
                handleFailure((Request) fail[1], (IOException) fail[0]);
                break;
        }
    }

    protected void handleResponse(int statusCode, Headers headers,
                                  String responseString) {
        // Only a body exactly equal to this text logs the user out; any other body, with any
        // status code, goes to onSuccess.
        if ("用户登录信息验证失败".equals(responseString)) {
            UserDao userDao = new UserDao(context);
            // With no current user the body is dropped and onSuccess is not called.
            if (userDao.getCurrentUser() != null) {
                userDao.getCurrentUser().clear();
                userDao.clearUsers();
                LoginAndRegisterActivity.start((Activity) context);
                ToastUtil.showToast(context, "用户登录信息验证失败，请重新登录！");
                ActivityStack.getInstance().finishAllActivities();
            }
        } else {
            onSuccess(statusCode, headers, responseString);
        }
    }

    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * 回调顺序：dispatchMessage——》handleFailure——》onNetworkError
     */
    protected void sendFailureMessage(Request request, IOException e) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{e, request}));
    }

    protected void handleFailure(Request request, IOException e) {
        onNetworkError(request, e);
    }

    protected void sendSuccessMessage(Response response, Context context) {
        this.context = context;
        try {
            // The body is read into a String on the calling thread, so the message holds no open
            // response. A read error is printed and then delivered as a network failure.
            sendMessage(obtainMessage(RESPONSE_MESSAGE, new Object[]{
                    new Integer(response.code()), response.headers(),
                    response.body().string()}));
        } catch (IOException e) {
            e.printStackTrace();
            sendFailureMessage(response.request(), e);
        }
    }
}
