/*
 * Shows a web page in a WebView with JavaScript, zoom and file access on and caching off, and goes
 * to fullscreen landscape when page video enters fullscreen. start passes the URL and an optional
 * title as extras; onCreate reads them, hides the header, configures the settings and loads the
 * URL. Links with the course-play prefix load in the same view, and any other link opens a new
 * instance of this screen. The custom Chrome client moves a fullscreen view into mFrameLayout and
 * hides the WebView, and orientation changes switch the window's fullscreen flags to match.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ActivityStack;

public class JingHuaWebActivity extends BaseActivity {

    @Bind(R.id.text_head_title)
    TextView tvTitle;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.web_webView)
    WebView webView;
    @Bind(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @Bind(R.id.layout_header)
    View header;

    private String startUrl;

    /**
     * The title extra is added only when it is non-null; onCreate falls back to a default title
     * when it is missing or empty.
     */
    public static void start(Activity activity, String url, String title) {
        Intent i = new Intent(activity, JingHuaWebActivity.class);
        i.putExtra("INTENT_START_URL", url);
        if (title != null) {
            i.putExtra("INTENT_INIT_TITLE_STRING", title);
        }
        activity.startActivity(i);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout) {
        ActivityStack.getInstance().finishActivityOfClass(WebActivity.class);
    }


    /**
     * Back steps through the WebView's history first and leaves the screen only when no earlier
     * page remains.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Landscape, which the Chrome client requests during fullscreen video, swaps in the
        // fullscreen flag; portrait restores the non-fullscreen flag.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//取消仅非全屏的显示
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//添加全屏显示

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏显示
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//添加非全屏显示


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        header.setVisibility(View.GONE);
        startUrl = getIntent().getStringExtra("INTENT_START_URL");
        if (startUrl != null) {
        }
        String titleStr = getIntent().getStringExtra("INTENT_INIT_TITLE_STRING");
        if (titleStr == null || titleStr.equals("")) {
            titleStr = "学习助手";
        }
        tvTitle.setText(titleStr);

        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setUseWideViewPort(true);
        CustomViewChromeClient customViewChromeClient = new CustomViewChromeClient();
        webView.setWebChromeClient(customViewChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://www.courses.example/thirdParty/partner/coursePlay")) {
                    view.loadUrl(url);
                } else {
                    JingHuaWebActivity.start(JingHuaWebActivity.this, url, "在线课程");
                }
                return true;
            }
        });

        webView.loadUrl(startUrl);
    }

    /**
     * Tracks at most one fullscreen view; customView is non-null only while a fullscreen view is
     * shown.
     */
    private class CustomViewChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            super.onShowCustomView(view, callback);

            // A second request while one is showing is declined by telling its callback that the
            // view is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customView = view;
                mFrameLayout.addView(customView); // 添加自定义视图
                customViewCallback = callback;
                webView.setVisibility(View.GONE); // 隐藏网页视图
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏显示
            }

        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // The WebView is shown again before the null check, so it becomes visible even when no
            // view is tracked.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) { // 不是全屏播放状态
                return;
            }
            customView.setVisibility(View.GONE);
            mFrameLayout.removeView(customView);
            // Tells the WebView that fullscreen has ended, then clears the tracked view and
            // returns to portrait.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed in step with the activity's lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
