/*
 * Turns an OkHttp response into a parsed result and delivers it to overridable callbacks.
 * sendSuccessMessage reads the body, parses it with fastjson, and packs a success or failure
 * Object array into a Message. sendMessage posts that message to a Handler on the constructing
 * thread's looper, or handles it inline if that thread had none. handleMessage unpacks the array
 * by position. Before reaching onFailure, failures are checked for a login-validation error or
 * LOGIN_OUTDATE, which clear stored users and restart login.
 */
package com.jalleren.majorapp.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * T is parsed in sendSuccessMessage and later cast back from the message array without a check.
 */
public class ResponseHandler2<T extends BaseResponse> {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	public final static String LOGIN_OUTDATE = "900101";
	public final static String UNLOGIN_CODE = "-2";
	/**
	 * Bound to the constructing thread's looper; null when that thread had none, and then
	 * sendMessage handles messages inline.
	 */
	private Handler handler;

	private Context context;
	public ResponseHandler2() {
		if (Looper.myLooper() != null) {
			this.handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResponseHandler2.this.handleMessage(msg);
				}
			};
		}
	}
	/**
	 * code receives the code slot (response code or exception message), so LOGIN_OUTDATE
	 * is matched against a code. context is set only in sendSuccessMessage and is cast to
	 * Activity.
	 */
	protected void handleFailureMessage(Request request, String code,
			String error) {

		if("用户登录信息验证失败".equals(error)){
			// login verification failed: clear the local user and go back to login
			UserDao dao=new UserDao(context);
			// Data is cleared and login restarted only when a current user is stored; otherwise
			// the failure is dropped and onFailure is not called.
			if(dao.getCurrentUser()!=null){
				dao.getCurrentUser().clear();
				dao.clearUsers();
				LoginAndRegisterActivity.start((Activity) context);
				ToastUtil.show(context, "用户登录信息验证失败，请重新登录！");
				ActivityStack.getInstance().finishAllActivities();
			}
		}else if(LOGIN_OUTDATE.equals(code)){
			// This branch runs whether or not a user is stored, also blanks the token, and
			// likewise skips onFailure.
			LoginAndRegisterActivity.start((Activity) context);
			UserConfig.getInstance(context).setToken("");
			UserDao dao=new UserDao(context);
			ActivityStack.getInstance().finishAllActivities();
			dao.clearUsers();
		}else{
			onFailure(request, code, error);
		}
	}

	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			Object[] response = (Object[]) msg.obj;
			handleSuccessMessage((Integer) response[0], (Headers) response[1],
					(T) response[2]);
			break;
		case FAILURE_MESSAGE:
			// Code may be null here when sendFailureMessage got no exception, and then the call
			// falls through to onFailure.
			Object[] failure = (Object[]) msg.obj;
			String code = (String) failure[0];
			handleFailureMessage((Request) failure[1], code,
					(String) failure[2]);
			break;
		default:
			break;
		}
	}

	protected void handleSuccessMessage(int statusCode, Headers headers,
			T response) {
		onSuccess(statusCode,headers,response);
	}

	protected Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	

	public void onFailure(Request request, String code, String error) {
	}
	public void onSuccess(int statusCode,T response) {
		onSuccess(response);
		
	}

	/**
	 * The default chain drops the headers, then the status code, and ends at onSuccess(T);
	 * overriding a level stops the calls below it.
	 */
	public void onSuccess(int statusCode,Headers headers,T response) {
		onSuccess(statusCode,response);
		
	}

	public void onSuccess(T response) {
	}


	protected void sendFailureMessage(Request request, IOException e) {
		// the failure message carries a String in its first slot
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {e != null ? e.getMessage() : null, request ,"服务器异常"}));
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	protected void sendSuccessMessage(String requestBody, Request request,
			Response response, Context context, Class<T> t) {
		this.context=context;
		String bodyStr;
		try {
			bodyStr = response.body().string();

			Log.d("responseHeader", request.headers().toString());

			Log.d("responseRequest", requestBody);

			Log.d("responseUrl", request.url().url().toString());

			Log.d("responseBody", bodyStr);
			BaseResponse dealResult;
			try {
				dealResult = JSON.parseObject(bodyStr, t);
				// This is a failure only when neither field is "0": code "5" with resultCode "0"
				// succeeds, and two null fields fail.
				if (!"0".equals(dealResult.code)
						&& !"0".equals(dealResult.resultCode)) {
					sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {
							dealResult.code, request, dealResult.message }));
				} else {
					sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {
							response.code(),response.headers(), dealResult }));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// fall back to the base response to report the error
				try {
					// Any error while parsing into t lands here, and this path always reports
					// failure, even if the body's code was "0".
					BaseResponse baseResponse = JSON
							.parseObject(bodyStr, BaseResponse.class);
					sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] {
							baseResponse.code, request, baseResponse.message }));
				} catch (Exception e1) {
					e1.printStackTrace();
					// With null the code slot is null, so onFailure gets a null code and the fixed
					// server-error text.
					sendFailureMessage(request, null);
				}
			}

		} catch (IOException e) {
			// A body read error is printed and reported as a failure.
			e.printStackTrace();
			sendFailureMessage(request, e);
		}
	}

}
