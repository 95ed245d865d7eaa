/*
 * Shows a college introduction passed in by the caller under a fixed title. start stores the text
 * in the INTRODUCTION extra. onCreate sets the layout, reads the extra back and puts it into
 * introductionView. If the extra is absent, the value is null and the view shows nothing.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;

public class CollegeIntroductionActivity extends BaseActivity {

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.introduction)
    TextView introductionView;

    private String introduction;

    /**
     * The text travels inside the Intent, so callers pass the full introduction rather than an id.
     */
    public static void start(Context context, String introduction) {
        Intent intent = new Intent(context, CollegeIntroductionActivity.class);
        intent.putExtra("INTRODUCTION", introduction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_college_introduction);
        introduction = getIntent().getStringExtra("INTRODUCTION");
        tvHeadTitle.setText("院校简介");
        initBackBtn();
        introductionView.setText(introduction);
    }

}
