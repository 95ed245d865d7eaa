/*
 * Success gets the parsed value; failure gets the request, code and message.
 */
package com.jalleren.majorapp.manager;

import okhttp3.Request;

/**
 * ApiClient 把解析好的结果或失败信息交给调用方
 */
public interface ResponseListener<T> {

    void onSuccess(T response);

    void onFailed(Request request, String errorCode, String message);
}
