/*
 * The confirm button runs checkCode. It checks locally that a code was typed, asks the server
 * about it with the product id from the intent, and only on success writes the activity result and
 * closes.
 */
package com.jalleren.majorapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.PromotionCodeResponse;

import okhttp3.Request;

/**
 * Checks a promotion code for the "productId" extra and returns it to checkout with result code 1,
 * as "PROMOTION_CODE" and its "PROMOTION_CODE_PRICE".
 */
public class PromotionCodeActivity extends BaseActivity {

    private EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_code);
        initTitle("优惠码");
        initBackBtn();
        codeView = (EditText) findViewById(R.id.et_promotion_code);
        findViewById(R.id.tv_promotion_code_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
    }

    private void checkCode() {
        final String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入优惠码");
            return;
        }
        // The productId extra must be a decimal integer string. A missing or non-numeric value
        // makes parseInt throw before any request is sent.
        int productId = Integer.parseInt(getIntent().getStringExtra("productId"));
        ApiClient.getInstance().checkPromotionCode(this, code, productId, new ResponseListener<PromotionCodeResponse>() {
            @Override
            public void onSuccess(PromotionCodeResponse response) {
                Intent data = new Intent();
                data.putExtra("PROMOTION_CODE", code);
                data.putExtra("PROMOTION_CODE_PRICE", response.promotionMoney);
                // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
                // has to test for 1 itself.
                setResult(1, data);
                finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                // On failure the screen stays open with the typed code kept, so the user can
                // correct it and confirm again.
                showToast(message);
            }
        });
    }
}
