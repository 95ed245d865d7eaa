/*
 * Builds the banner list at runtime. onCreate finds the container and starts a single request, and
 * its success handler may rename the screen and then inflates one row per banner in server order.
 * Rows are added only after the response arrives, so the list starts empty and stays empty if the
 * request fails. Each row's click handler captures its own banner and dispatches on its typeCode.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.model.response.ChoicenessBannerResponse;
import com.jalleren.majorapp.model.response.vo.BannerData;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

/**
 * Every featured banner of the schoolmate tab (location 1); the tab itself shows the first six.
 * A banner opens what its typeCode names, as on the tab.
 */
public class ChoicenessActivity extends BaseActivity {

    /**
     * Parent of the inflated banner rows. It is set in onCreate before loadBanners runs, and
     * addBanner relies on it when the response arrives.
     */
    private LinearLayout bannerContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChoicenessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choiceness);
        initTitle("精选");
        initBackBtn();
        bannerContainer = (LinearLayout) findViewById(R.id.ll_choiceness);
        loadBanners();
    }

    private void loadBanners() {
        JsonParams params = new JsonParams();
        params.put("locationId", 1);
        // Posts a body holding only locationId 1, and the reply is parsed into
        // ChoicenessBannerResponse.
        HttpHelper.postJsonParams(this, true, ApiUrls.getAppUrl() + "api/banner/list", params, new ResponseHandler2<ChoicenessBannerResponse>() {
            @Override
            public void onSuccess(ChoicenessBannerResponse response) {
                super.onSuccess(response);
                // The server's location title replaces the title set in onCreate only when it is
                // non-empty.
                if (!TextUtils.isEmpty(response.locationTiltle)) {
                    initTitle(response.locationTiltle);
                }
                for (BannerData banner : response.bannerList) {
                    addBanner(banner);
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String message) {
                super.onFailure(request, errorCode, message);
                // Failures carrying UNLOGIN_CODE show no toast here, while every other failure
                // shows the server message after the superclass handler has run.
                if (!UNLOGIN_CODE.equals(errorCode)) {
                    showToast(message);
                }
            }
        }, ChoicenessBannerResponse.class);
    }

    private void addBanner(final BannerData banner) {
        // Inflated against the container for its layout params but not attached, so the addView at
        // the end adds each row exactly once.
        View view = LayoutInflater.from(this).inflate(R.layout.item_choiceness, bannerContainer, false);
        Picasso.with(this).load(ImageUrls.getPhotoUrl(banner.pictureUrl)).into((ImageView) view.findViewById(R.id.choiceness_img));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant comes first in each equals, so a null typeCode does not throw. A
                // typeCode matching none of the four cases makes the tap do nothing.
                if ("LINK".equals(banner.typeCode)) {
                    BannerWebActivity.start(ChoicenessActivity.this, banner.linkUrl, banner.title, banner.introduction, banner.pictureUrl, banner.shareUrl);
                } else if ("ARTICLE".equals(banner.typeCode)) {
                    // The numeric article id is turned into text by concatenation, so 42 becomes
                    // "42".
                    ArticleDetailActivity.launch(ChoicenessActivity.this, "" + banner.articleId);
                } else if ("TOPIC".equals(banner.typeCode)) {
                    TopicDetailActivity.start(ChoicenessActivity.this, banner.topicId);
                } else if ("PRODUCT".equals(banner.typeCode)) {
                    ProductDetailActivity.start(ChoicenessActivity.this, banner.productId);
                }
            }
        });
        bannerContainer.addView(view);
    }
}
