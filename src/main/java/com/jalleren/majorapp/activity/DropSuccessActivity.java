/*
 * Confirms a submitted drop request: it shows the header title, a visible back button and a styled
 * reminder text. The back button closes only this screen, while the finish button also asks
 * ActivityStack to close CourseDetailActivity.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ActivityStack;

/**
 * 描述: 退款完成
 */
public class DropSuccessActivity extends BaseActivity {
	@Bind(R.id.btn_back)
	RelativeLayout btnBack;
	@Bind(R.id.text_head_title)
	TextView tvHeadTitle;
	@Bind(R.id.tv_finish)
	TextView tvFinish;

	@OnClick(R.id.btn_back)
	public void btnBack(RelativeLayout v) {
		DropSuccessActivity.this.finish();
	}

	@OnClick(R.id.tv_finish)
	public void tvBack(TextView v) {
		// CourseDetailActivity is closed through ActivityStack before this screen finishes.
		ActivityStack.getInstance().finishActivityOfClass(CourseDetailActivity.class);
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_drop_sucess);
		initViews();
	}

	private void initViews() {
		tvHeadTitle.setText("申请退课");
		btnBack.setVisibility(View.VISIBLE);
		// tv_remind has no bound field, so it is looked up here; Html.fromHtml renders the font
		// tag so the working-days span appears in color.
		TextView tv_remind = (TextView) findViewById(R.id.tv_remind);
		tv_remind.setText(Html.fromHtml("温馨提示：原路退课时，若订单显示“已退课”，表示款项已经从平台返回原支付方，距离到账时间<font color = #FF6A6A>3-10个工作日。</font>"));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, DropSuccessActivity.class);
		context.startActivity(intent);
	}
}
