/*
 * Adds Umeng analytics hooks and shared UI helpers on top of BaseFragmentActivity for the app's
 * screens. At most one loading dialog is held in loadingDialog: showLoading replaces it and
 * hideLoading clears it, and both synchronize on the activity. The title and back-button helpers
 * look up fixed ids, so they must be called after setContentView.
 */
package com.jalleren.majorapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalleren.majorapp.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends BaseFragmentActivity {
    /**
     * Set to this in onCreate, for use by subclasses.
     */
    protected Context mContext;
    private Dialog loadingDialog;

    public synchronized void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // An IllegalArgumentException from dismiss is only printed; the reference is
                // cleared either way, so the next showLoading starts fresh.
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = null;

        }
    }

    public void initBackBtn() {
        // If the layout has no btn_back view, findViewById returns null and the next line throws
        // NullPointerException.
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    public void initBackBtn(View.OnClickListener l) {
    	View backBtn = findViewById(R.id.btn_back);
    	backBtn.setVisibility(View.VISIBLE);
    	backBtn.setOnClickListener(l);
    }

    public TextView initTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.text_head_title);
        tv.setText(title);
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume report each visible period of the activity to Umeng analytics as a
        // pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public synchronized void showLoading(final String message) {
        // The previous dialog is dismissed first, so only one loading dialog is on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView loadingMessageTv = (TextView) dialogView.findViewById(R.id.dialog_loading_title);
        // A null message keeps the text set in the layout.
        if (message != null) {
            loadingMessageTv.setText(message);
        }
        loadingDialog = new Dialog(this, R.style.dialog_loading);

        // Neither the back key nor an outside tap closes it; only hideLoading or a later
        // showLoading removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.setContentView(dialogView);
        loadingDialog.show();
    }

    public void showToast(String message) {
        // Null messages are ignored without a toast.
        if (message != null) {
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

}
