/*
 * Shows how far the current study plan has got and lets the user create a new one. onCreate reads
 * the "progress" extra for the bar, while the percentage text comes from the value
 * StudyPlanDetailActivity stores through UserConfig. The create button shows a loading indicator,
 * calls createStudyPlan, and hides the indicator on either outcome.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.view.ui.ToastUtil;

import okhttp3.Request;

public class StudyPlanFinishActivity extends BaseActivity {


    @Bind(R.id.study_plan_finish_progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.study_plan_finish_create)
    TextView createView;
    @Bind(R.id.study_plan_finish_progress)
    TextView progressView;
    @Bind(R.id.cancel)
    ImageView cancelView;
    private String progressText;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_finish);
        context = this;
        // The extra is a string holding an integer, which is parsed below for the bar.
        progressText = getIntent().getStringExtra("progress");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar.setProgress(Integer.parseInt(progressText));
        // The text and the bar come from different sources, so they can differ when the extra and
        // the stored progress disagree.
        progressView.setText(UserConfig.getInstance(this).getProgress() + "%");

        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays visible until a callback hides it. Success shows a
                // toast and closes the screen, while failure leaves it open.
                showLoading("学案创建中");
                ApiClient.getInstance().createStudyPlan(context, new ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onCreated(response);
                    }

                    // The response body isn't read, so any success closes the screen.
                    public void onCreated(BaseResponse response) {
                        hideLoading();
                        ToastUtil.show(context, "学案定制成功");
                        finish();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String message) {
                        hideLoading();
                        // The toast shows the server's message.
                        ToastUtil.show(context, message);
                    }
                });
            }
        });
    }
}
