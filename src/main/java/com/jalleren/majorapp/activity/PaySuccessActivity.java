/*
 * Shows the payment-success screen and, as soon as it opens, fetches the purchased product's
 * details. A product flagged for redirect is then opened through an ACTION_VIEW intent. onCreate
 * reads the product number from the intent, then initView sets the title, reads the current user
 * and starts that request. The back button and the tv_back view both just finish the screen.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.ProductDetailResponse;
import com.jalleren.majorapp.model.response.vo.PaySuccessEntity;
import com.jalleren.majorapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_learn)
    TextView tv_learn;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.lv_pay_more_class)
    MyListView lv_pay_more_class;
    /**
     * Set in onCreate before initView, which passes it to UserDao.
     */
    private Activity activity;
    private String userId;
    private UserDao dao;
    private List<PaySuccessEntity> entities = new ArrayList<PaySuccessEntity>();
    private String productNumber;

    private void initView() {
        tvHeadTitle.setText("支付成功");
        btnBack.setVisibility(View.VISIBLE);
        dao = new UserDao(activity);
        userId = dao.getCurrentUser().getUserId();
        loadRedirect();
    }
    /**
     * productNumber must be a decimal integer string; parseInt throws NumberFormatException on
     * null or other text before any request is sent. On failure, the server's message is shown as
     * a toast.
     */
    private void loadRedirect() {
        ApiClient.getInstance().getProductDetail(this, Integer.parseInt(productNumber), new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleProductDetail((ProductDetailResponse) response);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                PaySuccessActivity.this.showToast(message);
            }

            public void handleProductDetail(ProductDetailResponse response) {
                if (response != null) {
                    boolean isRedirect = response.redirect;
                    // Only a response with redirect set starts a viewer; otherwise the success
                    // screen stays as it is.
                    if (isRedirect) {
                        // redirectUrl goes through String.valueOf before parsing, so any value
                        // type is turned into text first.
                        Uri uri = Uri.parse(String.valueOf(response.redirectUrl));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.white);
        setContentView(R.layout.activity_pay_success);
        // Read before initView, because loadRedirect parses it.
        productNumber = getIntent().getStringExtra("PRODUCT_NUMBER");
        activity = this;
        initView();
    }

    @OnClick(R.id.tv_back)
    public void tvBack(TextView tv) {
        finish();
    }
}
