/*
 * Shows a banner page in a WebView and lets the user share it. start packs the page URL, title,
 * introduction, picture and an optional activity link into the intent. onCreate reads them back,
 * sets up the title bar and WebView, and then loads the URL. The share button builds its dialog
 * from these same fields through ShareManager, and uses the activity link in place of the page URL
 * when one is present.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.ShareManager;

public class BannerWebActivity extends BaseActivity {

    @Bind(R.id.web_webView)
    WebView webView;
    @Bind(R.id.fl_mine_message1)
    FrameLayout rightView;
    private String url;
    private String title;
    private String introduction;
    private String picUrl;
    private String activityUrl;
    ShareManager shareHelper;

    /**
     * The extra keys here must match the keys read in onCreate; an argument passed as null arrives
     * there as null.
     */
    public static void start(Activity activity, String url, String title, String introduction, String picUrl, String activityUrl){
        Intent intent =new Intent(activity,BannerWebActivity.class);
        intent.putExtra("intent_start_url",url);
        intent.putExtra("intent_init_title_string",title);
        intent.putExtra("intent_init_introduction_string",introduction);
        intent.putExtra("intent_init_pic_string",picUrl);
        intent.putExtra("intent_init_activity_string",activityUrl);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout view){
        // Closing goes through ActivityStack, with which BaseFragmentActivity.onCreate registers
        // every activity.
        ActivityStack.getInstance().finishActivityOfClass(BannerWebActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);

        url = getIntent().getStringExtra("intent_start_url");
        introduction = getIntent().getStringExtra("intent_init_introduction_string");
        picUrl = getIntent().getStringExtra("intent_init_pic_string");
        title = getIntent().getStringExtra("intent_init_title_string");
        activityUrl = getIntent().getStringExtra("intent_init_activity_string");

        // A null or empty title falls back to the fixed default, so the header and the share
        // dialog get non-empty text.
        if (title == null || title.equals("")){
            title = "示例学堂";
        }

        initTitle(title);
        // initBackBtn replaces the debounced btnBack listener, bound during setContentView, with
        // one that calls finish.
        initBackBtn();

        rightView.setVisibility(View.VISIBLE);

        // ShareManager is given the WebView, so it is created after setContentView has bound
        // webView.
        shareHelper = new ShareManager(this, webView);

        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true); // HTML5

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);                // 缩放至屏幕的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {         //适配 5.0 以上（包括5.0）https://
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Returning false lets this WebView load each link itself instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return false;
            }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @OnClick(R.id.fl_mine_message1)
    public void shareOnClick() {
        // Shares activityUrl when it is non-empty and the loaded page url otherwise; for example,
        // a null activityUrl shares url.
        if (TextUtils.isEmpty(activityUrl)){
            shareHelper.showWebShareDialog(rightView,title, introduction, url, picUrl);
        }else {
            shareHelper.showWebShareDialog(rightView,title, introduction, activityUrl, picUrl);
        }
    }
}
