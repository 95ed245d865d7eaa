package com.jalleren.majorapp.listener;

/**
 * 题干 WebView 加载完成的回调
 */
public interface WebViewObserver {

    void onWebViewLoadFinish();
}
