/*
 * Lets the user apply to drop a course and be refunded. start packs the order number, course id,
 * class name, refund amount and product id into the Intent, and onCreate copies them into fields,
 * fills the header views and shows the amount. The user picks a reason in a radio group, where the
 * third choice reveals a free-text box. The apply button opens a confirmation sheet whose item
 * posts the refund request as JSON. RefundCallback.onFailure parses the server's reply and
 * branches on requestType and on the reply's code.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.RateDao;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 选择退款原因
 */
public class DropClassActivity extends BaseActivity {
    /**
     * Log tag used by the callback.
     */
    private static final String TAG = DropClassActivity.class.getSimpleName();

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.group_drop)
    RadioGroup group_drop;
    @Bind(R.id.tv_drop_money)
    TextView tvMoney;
    @Bind(R.id.cb1_drop_reason)
    RadioButton cb1;
    @Bind(R.id.cb2_drop_reason)
    RadioButton cb2;
    @Bind(R.id.cb3_drop_reason)
    RadioButton cb3;
    @Bind(R.id.apply_drop)
    TextView apply;
    @Bind(R.id.tv_class_name)
    TextView tv_class_name;
    @Bind(R.id.edt_drop_reason)
    EditText edt_drop_reason;

    /**
     * These five values come only from the launching Intent and stay null for any extra that was
     * not supplied.
     */
    private String orderNo;
    private String courseId;
    private String productId;
    private String className;
    private String applyMoney;
    private RateDao rateDao;
    /**
     * Kept so removeRate can reach the application context from inside the callback.
     */
    private Activity activity;
    /**
     * Rate ids that removePendingRates deletes locally after a successful refund.
     */
    private List<String> pendingRateIds = new ArrayList<>();

    /**
     * All values travel as strings; productId is later parsed with Integer.parseInt, so it must be
     * decimal integer text.
     */
    public static void start(Context context, String orderNo, String courseId, String className, String applyMoney, String productId) {
        Intent intent = new Intent(context, DropClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("courseId", courseId);
        bundle.putString("className", className);
        bundle.putString("applyMoney", applyMoney);
        bundle.putString("productId", productId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout v) {
        DropClassActivity.this.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_drop_class);
        rateDao = new RateDao(this);
        activity = this;
        Intent intent = getIntent();
        // A missing extra leaves its field null, so for example showMoney would display "null元".
        if (intent.hasExtra("orderNo")) orderNo = intent.getStringExtra("orderNo");
        if (intent.hasExtra("courseId")) courseId = intent.getStringExtra("courseId");
        if (intent.hasExtra("productId")) productId = intent.getStringExtra("productId");
        if (intent.hasExtra("className")) className = intent.getStringExtra("className");
        if (intent.hasExtra("applyMoney")) applyMoney = intent.getStringExtra("applyMoney");

        initViews();

        showMoney();
    }

    /**
     * Deletes each listed rate and sets the flag again each time; an empty list does nothing.
     */
    private void removePendingRates() {
        if (pendingRateIds.size() > 0) {
            for (String id : pendingRateIds) {
                removeRate(id);
            }
        }
    }

    @OnClick(R.id.apply_drop)
    public void tvApply(TextView v) {
    	new SheetDialog(this)
    			.builder().setTitle("确认申请退课？")
    			.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
    				@Override
    				public void onClick(int position) {
    					// Runs only when the confirmation item is tapped, and uses the values
    					// taken from the Intent.
    					submitRefund(orderNo, courseId);
    				}
    			})
    			.show();
    }

    //移除退款成功的rate（评论）
    private void removeRate(String rateId) {
        // Deletes the rate from local storage and records 1 under "drop_po_flag" in preferences.
        rateDao.deleteRate(rateId);
        PrefsUtils.putInt(activity.getApplicationContext(), "drop_po_flag", 1);
    }

    private void submitRefund(String orderNo, String courseId) {
        try {
            JSONObject param = new JSONObject();
            param.put("token", new UserDao(mContext).getCurrentUser().getToken());
            param.put("orderNo", orderNo);
            // Integer.parseInt throws NumberFormatException on null or non-numeric text such as
            // "12a", and the JSONException catch below does not handle it.
            param.put("productId", Integer.parseInt(productId));
            param.put("applyCash", applyMoney);
            // The reason is sent as a fixed string key chosen by which radio button is checked.
            param.put("reasonId", getReasonId());
            String reason = edt_drop_reason.getText().toString().trim();
            // Free text is sent only with the third reason and only when non-empty after trimming,
            // so input of "  " is left out.
            if (cb3.isChecked() && !TextUtils.isEmpty(reason)) {
                param.put("detail", reason);
            }

            // The request goes to the current app base URL plus the refund path; requestType 2
            // routes the reply to the submit branch.
            HttpHelper.postString(mContext, false, ApiUrls.getAppUrl() + "api/course/refundSubmit",
                    param.toString(), new DropClassActivity.RefundCallback(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showMoney() {
        // Appends the yuan suffix, so "99.00" is shown as "99.00元".
        tvMoney.setText(applyMoney + "元");
    }

    /**
     * Handles replies for both the amount query (type 1) and the submission (type 2), reading the
     * string form of "code" and treating "0" as success.
     */
    class RefundCallback extends ResponseHandler {
        private int requestType;//1:获取申请退课金额 2：提交退课申请

        public RefundCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onFailure(int statusCode, String responseString) {
            super.onFailure(statusCode, responseString);
            Log.d(TAG, "onSuccess ==> " + responseString);
            try {
                JSONObject jsonResult = new JSONObject(responseString);
                // If "code" or "message" is absent, get throws JSONException and the catch below
                // tells the user.
                String code = jsonResult.get("code").toString();
                String msg = jsonResult.get("message").toString();
                // Type 1 success replaces applyMoney with data.applyCash and redraws it; any other
                // code shows the server message and closes the screen.
                if (1 == requestType) {
                    if ("0".equals(code)) {
                        JSONObject jsonObject = jsonResult.getJSONObject("data");
                        applyMoney = jsonObject.getString("applyCash");
                        showMoney();
                    } else {
                        ToastUtil.show(mContext, msg);
                        Log.i(TAG, msg + ", code ==> " + code);
                        finish();
                    }
                } else if (2 == requestType) {
                    if ("0".equals(code)) {
                        ToastUtil.show(mContext, className+"退课申请成功");
                        // finish() only schedules the close, so the rate cleanup and the success
                        // screen launch below still run.
                        DropClassActivity.this.finish();
                        removePendingRates();
                        DropSuccessActivity.start(DropClassActivity.this);
                    } else {
                        ToastUtil.show(mContext, msg);
                        Log.i(TAG, msg + ", code ==> " + code);
                    }
                }
            } catch (JSONException e) {
                // Covers malformed JSON and missing keys: a generic toast is shown, and only type
                // 1 closes the screen, so a failed submission leaves the form open for another
                // try.
                e.printStackTrace();
                ToastUtil.show(mContext, "服务器异常，请稍等");
                if (1 == requestType) finish();
            }
        }

        @Override
        public void onNetworkError(Request request, IOException e) {
            super.onNetworkError(request, e);
            ToastUtil.show(mContext, "服务器异常，请稍等");
            Log.d(TAG, "request:" + request + ",e:" + e);
            // As with parse errors, only a failed amount query closes the screen.
            if (1 == requestType) finish();
        }
    }

    /**
     * The buttons share one radio group, so at most one is checked; with none checked the result
     * is "other_reason".
     */
    private String getReasonId() {
        if (cb1.isChecked()) return "unsuited_course";
        if (cb2.isChecked()) return "bought_wrong";
        else return "other_reason";
    }

    private void initViews() {
        tvOrderNum.setText(orderNo);
        tv_class_name.setText(className);
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("申请退课");

        // Ignores checkedId and tests cb3 directly: choosing cb3 shows the text box and forces the
        // keyboard open, while any other choice hides both. Text typed earlier stays in the hidden
        // box but is only sent while cb3 is checked.
        group_drop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(cb3.isChecked()){
                    edt_drop_reason.setVisibility(View.VISIBLE);
                    edt_drop_reason.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edt_drop_reason, InputMethodManager.SHOW_FORCED);
                } else {
                    edt_drop_reason.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cb3.getWindowToken(), 0);
                }
            }
        });
    }
}
