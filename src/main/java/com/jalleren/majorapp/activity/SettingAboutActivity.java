/*
 * About screen. onCreate sets a black status bar tint, inflates the layout, fills in the header
 * title, shows the back button and writes the installed version name; btnBack() just finishes the
 * activity.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.utils.AppUtils;

public class SettingAboutActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.version_name)
    TextView versionName;
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingAboutActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_setting_about);
        tvTitle.setText("关于");
        btnBack.setVisibility(View.VISIBLE);
        // The version name from AppUtils is appended directly after the label text, with no
        // separator.
        versionName.setText("版本号" + AppUtils.getVersionName(this));
    }
}
