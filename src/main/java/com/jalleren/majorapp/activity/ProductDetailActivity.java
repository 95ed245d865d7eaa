/*
 * Shows one product, choosing how to present it from the server's detail type. onCreate reads the
 * product id, wires the back and pay views and calls loadProduct. Depending on the response, this
 * screen either opens a course screen or a web page and closes itself, or shows a hint or an image
 * in place. The price kept from that response is what the pay view passes to checkout after a
 * login check.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.ProductDetailResponse;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

public class ProductDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.product_hint)
    TextView productHint;
    @Bind(R.id.product_img)
    ImageView productImg;
    @Bind(R.id.product_detail_pay)
    TextView pay;
    @Bind(R.id.img_view)
    View imgView;

    private int productId;
    /**
     * Filled from the product response; it stays 0.0 if pay is tapped before the response arrives.
     */
    private double discountPrice;

    private void loadProduct() {
        // The loading indicator is hidden on failure and at the end of every successful response,
        // including a null one.
        showLoading(null);
        ApiClient.getInstance().getProductDetail(this, productId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleProductDetail((ProductDetailResponse) response);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }

            public void handleProductDetail(ProductDetailResponse response) {
                if (response != null) {
                    discountPrice = response.discountPrice;
                    // DEFAULT with typeCode COURSE opens the course screen and finishes; DEFAULT
                    // with any other type shows productHint. PICTURE reveals imgView and loads
                    // imgUrl into productImg; LINK opens linkUrl in BannerWebActivity and
                    // finishes; any other code leaves the screen as laid out.
                    if ("DEFAULT".equals(response.detailTypeCode)) {
                        if ("COURSE".equals(response.typeCode)) {
                            CourseDetailActivity.launchWithCover(ProductDetailActivity.this,"",""+response.courseInfo.id,null,null,response.courseInfo.img);
                            finish();
                        } else {
                            productHint.setVisibility(View.VISIBLE);
                        }
                    } else if ("PICTURE".equals(response.detailTypeCode)) {
                        imgView.setVisibility(View.VISIBLE);
                        // The Picasso request is tagged with this activity, so requests can be
                        // paused or canceled by that tag.
                        Picasso.with(ProductDetailActivity.this).load(ImageUrls.getFullUrl(response.imgUrl)).tag(ProductDetailActivity.this).into(productImg);
                    } else if ("LINK".equals(response.detailTypeCode)) {
                        BannerWebActivity.start(ProductDetailActivity.this, response.linkUrl, "", "", "", "");
                        finish();
                    }
                }
                hideLoading();
            }
        });
    }

    public static void start(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // A missing extra leaves productId at -1, and that value is still sent to
        // getProductDetail.
        productId = getIntent().getIntExtra("PRODUCT_ID", -1);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login screen opens and this one closes; otherwise
                // BalanceActivity gets the discounted price and the id as a string.
                if (!UserConfig.getInstance(ProductDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(ProductDetailActivity.this);
                    finish();
                } else {
                    BalanceActivity.start(ProductDetailActivity.this, discountPrice,"" + productId);
                }
            }
        });
        loadProduct();
    }
}
