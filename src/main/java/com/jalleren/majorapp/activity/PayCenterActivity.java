/*
 * Shows the payment screen for one submitted order and counts down its 30-minute payment window.
 * It reads the amount and order number from the launching intent, and a countdown task ticks once
 * per second, marking the order canceled when time runs out. Tapping pay posts the order to the
 * server and passes the returned WeChat parameters to the WeChat SDK. The countdown, the title-bar
 * back button and the hardware back key share orderCanceled: while it is 0, leaving unwinds the
 * checkout screens through ActivityStack; once it is 1, only this screen closes.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;//支付时间
    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;//支付金额
    @Bind(R.id.pay_type_radio_group)
    RadioGroup payTypeRadioGroup;

    /**
     * Set to 1 only by the countdown task when the window ends; both back paths read it to choose
     * how far to unwind.
     */
    private int orderCanceled = 0;//0表示订单未取消，1表示订单取消
    private Activity activity;
    /**
     * Sent unchanged as payType in every pay request.
     */
    private int payType = 2;//支付方式
    private double payMoney;
    private String orderNumber;
    private JSONObject payRequest;
    private IWXAPI wxApi;


    /**
     * Cleared by onDestroy; the countdown task reschedules itself only while it is 1.
     */
    private int countdownActive = 1;//1表示倒计时继续，页面销毁后为0
    /**
     * The countdown starts from 29 and 59, and the first tick lowers seconds to 58 before showing
     * "29分58秒".
     */
    private int secondsLeft = 60 - 1;
    private int minutesLeft = 30 - 1;


    /**
     * Applies the same rule as onKeyDown: while the order is open it asks ActivityStack to finish
     * the top activity and any BalanceActivity and CartActivity; after cancellation it finishes
     * only this screen.
     */
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn) {
        if (orderCanceled == 0) {
            ActivityStack.getInstance().finishTopActivity();
            ActivityStack.getInstance().finishActivityOfClass(BalanceActivity.class);
            ActivityStack.getInstance().finishActivityOfClass(CartActivity.class);
        } else {
            finish();
        }
    }

    private void initView() {
        // The first countdown tick runs one second from now, and the task keeps rescheduling
        // itself from there.
        countdownHandler.postDelayed(countdownTask, 1000);
        tvHeadTitle.setText("支付中心");
        btnBack.setVisibility(View.VISIBLE);
    }

    private void loadIntentData() {
        payMoney = getIntent().getDoubleExtra("money", 0);
        orderNumber = getIntent().getStringExtra("order_number");
        tv_pay_time.setText(Html.fromHtml("订单已提交，请在<font color = #FF6A6A>  30分00秒  </font>内完成支付，逾期订单将取消"));
        // The formatted amount is shown after the yuan sign; a missing money extra gives 0.
        String payMoneyStr = DialogUtils2.formatPrice(payMoney);
        tv_pay_money.setText("¥" + payMoneyStr);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_pay_center);
        // activity is the context later used by payBtn and its response handler; initView and
        // loadIntentData both touch views from the layout, so they follow setContentView.
        activity = this;
        initView();
        loadIntentData();
    }


    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so
     * countdownTask runs there and can update views directly.
     */
    Handler countdownHandler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Rolls over when seconds reach 0: from 29 min 0 s, the next tick sets seconds to 60
            // and minutes to 28, then decrements to show "28分59秒".
            if (secondsLeft == 0) {
                secondsLeft = 60;
                minutesLeft--;
            }
            secondsLeft--;
            tv_pay_time.setText(Html.fromHtml("订单已提交，请在<font color = #FF6A6A>  " + minutesLeft + "分" + secondsLeft + "秒  </font>内完成支付，逾期订单将取消"));
            // Once minutesLeft reaches 0, or after onDestroy clears countdownActive, this same
            // tick replaces the countdown with the canceled message, disables and greys the pay
            // view and sets orderCanceled.
            if (minutesLeft > 0 && countdownActive == 1) {
                countdownHandler.postDelayed(this, 1000);
            } else {
                orderCanceled = 1;
                tv_pay_time.setText("该订单已取消，请重新下单");
                tv_pay_time.setTextColor(getResources().getColor(R.color.color_c2));
                pay.setEnabled(false);
                pay.setBackgroundResource(R.color.gray);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so none runs after destruction.
        countdownActive = 0;
        countdownHandler.removeCallbacks(countdownTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so holding the key does not repeat the
        // unwinding; returning true consumes the event and skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (orderCanceled == 0) {
                ActivityStack.getInstance().finishTopActivity();
                ActivityStack.getInstance().finishActivityOfClass(BalanceActivity.class);
                ActivityStack.getInstance().finishActivityOfClass(CartActivity.class);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds a JSON body from payType, orderNo and amount and posts it to api/order/getPayInfo
     * through HttpHelper. The reply is parsed in onFailureMessage, and only a code of "0" leads to
     * a WeChat payment request. A JSONException while building the body or parsing the reply shows
     * a network-error toast.
     */
    @OnClick(R.id.pay)
    public void payBtn(TextView textView) {
        try {
            payRequest = new JSONObject();
            payRequest.put("payType", payType);
            payRequest.put("orderNo", orderNumber);
            payRequest.put("amount", payMoney);

            HttpHelper.postString(activity, true, ApiUrls.getAppUrl() + "api/order/getPayInfo", payRequest.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    Log.i("content", "content:" + content);
                    try {
                        // Expects code and message and, when code is "0", a data object holding
                        // weiXinPayInfo; a missing key throws JSONException into the catch below.
                        JSONObject mJson = new JSONObject(content);
                        String code = mJson.get("code").toString();
                        String message = mJson.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) mJson.get("data");
                            JSONObject response = (JSONObject) data.get("weiXinPayInfo");
                            String appId = response.getString("appId");
                            final String partnerId = response.getString("partnerId");
                            final String prepayId = response.getString("prepayId");
                            final String nonceStr = response.getString("noncestr");
                            final String timeStamp = response.getString("timestamp");
                            final String sign = response.getString("sign");
                            final String packageValue = response.getString("pkg");
                            // A fresh SDK client is created and registered with the reply's appId
                            // on each successful reply, before the install check.
                            wxApi = WXAPIFactory.createWXAPI(activity, null);
                            wxApi.registerApp(appId);
                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtil.show(PayCenterActivity.this, "支付失败，请检查是否安装微信");
                            } else {
                                // The seven values from the reply are copied into a PayReq and
                                // sent to WeChat on a new thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayReq req = new PayReq();
                                        req.appId = appId;
                                        req.partnerId = partnerId;
                                        req.prepayId = prepayId;
                                        req.packageValue = packageValue;
                                        req.nonceStr = nonceStr;
                                        req.timeStamp = timeStamp;
                                        req.sign = sign;
                                        wxApi.sendReq(req);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            ToastUtil.show(activity, "提交失败，请稍后重试~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }


    /**
     * loadIntentData reads the money and order_number extras, so these key names must stay in step
     * with it.
     */
    public static void start(Context context, double payMoney, String orderNumber, String productId, int orderId) {
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra("money", payMoney);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("product_id", productId);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}
