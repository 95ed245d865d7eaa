/*
 * Shows one web page with navigation kept in the app. start packs the address and title into the
 * intent, and onCreate reads them back and loads the page. Back steps through the page history
 * before closing, and the WebView is torn down with the screen.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalleren.majorapp.R;

/**
 * Opens the "INTENT_START_URL" extra in a WebView under the header, with links kept in the page.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    public static void start(Activity activity, String url, String title) {
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra("INTENT_START_URL", url);
        i.putExtra("INTENT_INIT_TITLE_STRING", title);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("INTENT_INIT_TITLE_STRING");
        // An absent or empty title falls back to the default heading.
        initTitle(TextUtils.isEmpty(title) ? "学习助手" : title);
        initBackBtn();
        webView = (WebView) findViewById(R.id.web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("INTENT_START_URL"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only at its first page does it close the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources once the activity itself is gone.
        webView.destroy();
    }
}
