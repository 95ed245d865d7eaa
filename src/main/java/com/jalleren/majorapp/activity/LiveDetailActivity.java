/*
 * Shows one live broadcast. onCreate reads the live id from the launching intent, configures the
 * WebView and asks ApiClient for the broadcast's details. The response fills the share texts, the
 * stream URL and the numeric status, and that status drives both the live button's label and what
 * liveOnClick does. Until the response arrives, status is 0, so a tap on the live button does
 * nothing and share passes null texts. Both click handlers send a logged-out user to the login
 * screen and close this activity.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.LiveDetailResponse;

import okhttp3.Request;

public class LiveDetailActivity extends BaseActivity {
    @Bind(R.id.live_btn)
    Button liveBtn;
    @Bind(R.id.live_detail)
    WebView liveDetailView;
    @Bind(R.id.header_share_btn)
    View shareBtn;
    ShareManager shareHelper;
    String liveId;
    String shareUrl;
    /**
     * Holds the status from the last detail response. Statuses 1 and 2 lead to an action on tap,
     * statuses 3 and 4 gray out the button, and any other value leaves the label unchanged.
     */
    int status;
    String title;
    String content;
    String imageUrl;

    String liveUrl;



    private void loadDetail() {
        ApiClient.getInstance().getLiveDetail(this, liveId, new ResponseListener() {

            // This is a plain helper, not an override. onSuccess casts the untyped response and
            // delegates here, and a null response or null data leaves the screen unchanged.
            public void showDetail(LiveDetailResponse liveDetailResponse) {
                if (liveDetailResponse != null && liveDetailResponse.data != null) {
                    liveDetailView.loadUrl(liveDetailResponse.data.showUrl);
                    shareUrl = liveDetailResponse.data.shareUrl;
                    title = liveDetailResponse.data.title;
                    content = liveDetailResponse.data.content;
                    imageUrl = liveDetailResponse.data.img;
                    liveUrl = liveDetailResponse.data.liveUrl;
                    // The status arrives as a string and is parsed so the button state can be
                    // chosen by int comparison; for example, "3" labels the button as ended and
                    // grays it.
                    status = Integer.parseInt(liveDetailResponse.data.status);
                    if (1 == status) {
                        liveBtn.setText("预约直播");
                    } else if (2 == status) {
                        liveBtn.setText("进入直播");
                    } else if (3 == status) {
                        liveBtn.setText("直播结束");
                        liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    } else if (4 == status) {
                        liveBtn.setText("已预约");
                        liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    }
                }
            }

            @Override
            public void onSuccess(Object response) {
                showDetail((LiveDetailResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * onCreate reads the id only from the "live_id" extra, so any launch must put it under that
     * key, as this method does.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("live_id", liveId);
        context.startActivity(intent);
    }

    @OnClick(R.id.live_btn)
    public void liveOnClick() {
        if (!UserConfig.getInstance(this).hasLoginUser()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            // Only status 1 sends a request. Status 2 opens the stream URL from the last response
            // in WebActivity with an empty third argument, and statuses 3 and 4 do nothing.
            switch (status) {
                case 1: //预约直播
                    ApiClient.getInstance().enterLive(this, liveId, new ResponseListener() {
                        public void onReserved(BaseResponse baseResponse) {
                            showToast(baseResponse.message);
                            // Setting status to 4 locally makes further taps a no-op and matches
                            // the grayed state that showDetail sets for status 4, without
                            // reloading the details.
                            status = 4;
                            liveBtn.setText("已预约");
                            liveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                        }

                        @Override
                        public void onSuccess(Object response) {
                            onReserved((BaseResponse) response);
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String msg) {
                            showToast(msg);
                        }
                    });

                    break;
                case 4://已预约
                    break;
                case 2: //点击进入直播
                    WebActivity.start(LiveDetailActivity.this, liveUrl, "");
                    break;
                case 3://直播结束

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        liveId = getIntent().getStringExtra("live_id");
        initTitle("直播详情");
        initBackBtn();
        // JavaScript and DOM storage are turned on and the HTTP cache is bypassed, so each visit
        // fetches fresh page content.
        liveDetailView.getSettings().setSupportMultipleWindows(false);
        liveDetailView.getSettings().setAllowFileAccess(true);
        liveDetailView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        liveDetailView.getSettings().setBlockNetworkImage(false);
        liveDetailView.getSettings().setJavaScriptEnabled(true);
        liveDetailView.getSettings().setDomStorageEnabled(true);
        shareHelper = new ShareManager(this, (View) liveDetailView.getParent());
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveDetailView != null) {
            // Destroying the WebView releases it when the screen closes; onPause and onResume
            // below pause and resume the page together with the activity.
            liveDetailView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveDetailView != null) {
            liveDetailView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (liveDetailView != null) {
            liveDetailView.onResume();
        }
    }

    @OnClick(R.id.header_share_btn)
    public void share() {
        // Sharing requires a logged-in user. Otherwise the login screen is started and this screen
        // closes.
        if (!UserConfig.getInstance(this).hasLoginUser()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            shareHelper.showWebShareDialog(shareBtn, title, content, shareUrl, imageUrl);
        }
    }
}
