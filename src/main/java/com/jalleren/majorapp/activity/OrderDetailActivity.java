/*
 * Shows one order: onCreate reads the order id, number and status from the launching intent, sets
 * the status text, icon and cancel button from the status alone, then requests the order detail
 * and fills the remaining views from the response. A waiting order can be cancelled by its number,
 * which closes the screen on success. Every request failure shows the server message as a toast.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.OrderDetailResponse;

import okhttp3.Request;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.order_name)
    TextView orderName;
    @Bind(R.id.order_price)
    TextView orderPrice;
    @Bind(R.id.order_introduction)
    TextView orderIntroduction;
    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.order_status)
    TextView orderStatusView;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.product_type)
    TextView productType;
    @Bind(R.id.product_id)
    TextView product_id;
    @Bind(R.id.buy_time)
    TextView buyTime;
    @Bind(R.id.pay_time)
    TextView payTime;
    @Bind(R.id.refund_time)
    TextView refundTime;
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.deduct_money)
    TextView deductMoney;
    @Bind(R.id.product_img)
    ImageView product_img;
    @Bind(R.id.order_status_img)
    ImageView orderStatusImg;
    @Bind(R.id.promotion_money)
    TextView promotionMoney;
    @Bind(R.id.order_cancel)
    View orderCancel;
    /**
     * Set once in onCreate from the extras written by start; orderId selects the detail request,
     * while orderNum drives the cancel request and the shown order number.
     */
    private int orderId;
    private String orderNum;
    private String orderStatus;

    private void loadOrderDetail() {
        ApiClient.getInstance().getOrderDetail(this, orderId, new ResponseListener() {
            public void handleResponse(OrderDetailResponse obj) {
                if (obj != null) {
                    orderName.setText(obj.data.name);
                    // Concatenating with "" passes a String, so setText never reads a number as a
                    // string resource id.
                    orderPrice.setText(obj.data.payMoney + "");
                    orderIntroduction.setText(obj.data.introduction);
                    price.setText(obj.data.amount + "");
                    productType.setText(obj.data.productTypeName);
                    // The order number comes from the intent, not from the response.
                    product_id.setText("订单编号：" + orderNum);
                    buyTime.setText("下单时间：" + obj.data.buyTime);
                    // TextUtils.isEmpty is true for null too, so a missing pay or refund time
                    // hides its row rather than printing the label alone.
                    if (!TextUtils.isEmpty(obj.data.payTime))
                        payTime.setText("购买时间：" + obj.data.payTime);
                    else
                        payTime.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(obj.data.refundTime))
                        refundTime.setText("退款时间：" + obj.data.refundTime);
                    else
                        refundTime.setVisibility(View.GONE);
                    amount.setText(obj.data.amount + "");
                    deductMoney.setText(obj.data.deductMoney + "");
                    promotionMoney.setText(obj.data.promotionMoney + "");
                    // default_image is the placeholder handed to the loader for product_img.
                    ImageLoader.getInstance().loadImage(OrderDetailActivity.this, obj.data.imgUrl, R.drawable.default_image, product_img);
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                // The listener is untyped here, so the result is cast before handleResponse fills
                // the views; handleResponse is only reached through this call.
                handleResponse((OrderDetailResponse) obj);
            }
        });
    }

    /**
     * The extra keys must match those read in onCreate; a missing ORDER_ID reads back as -1.
     */
    public static void start(Context context, int id, String orderNum, String orderStatus) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", id);
        intent.putExtra("ORDER_NUM", orderNum);
        intent.putExtra("ORDER_STATUS", orderStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getIntExtra("ORDER_ID", -1);
        orderNum = getIntent().getStringExtra("ORDER_NUM");
        orderStatus = getIntent().getStringExtra("ORDER_STATUS");
        // Only the exact strings FINISHED, WAITING_PAYMENT, REFUNDED and CANCELED are matched. Any other
        // value, including null, falls through to the refund-in-progress text and the refund icon.
        if ("FINISHED".equals(orderStatus)){
            orderStatusView.setText("支付成功");
            orderStatusImg.setImageResource(R.drawable.icon_order_success);
        }else if ("WAITING_PAYMENT".equals(orderStatus)){
            orderStatusView.setText("待支付");
            orderStatusImg.setImageResource(R.drawable.icon_order_wait);
            // Only the waiting branch shows the cancel view; the others leave its visibility as
            // the layout sets it.
            orderCancel.setVisibility(View.VISIBLE);
        }else if ("CANCELED".equals(orderStatus)){
            orderStatusView.setText("已取消");
            orderStatusImg.setImageResource(R.drawable.icon_order_wait);
        }else if ("REFUNDED".equals(orderStatus)){
            orderStatusImg.setImageResource(R.drawable.icon_order_refund);
            orderStatusView.setText("已退款");
        } else {
            orderStatusImg.setImageResource(R.drawable.icon_order_refund);
            orderStatusView.setText("退款中");
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the status views are set, so they show at once while the detail request is in
        // flight.
        loadOrderDetail();
    }

    /**
     * An unpaid order can be cancelled by its number; the order lists reload on return.
     */
    @OnClick(R.id.order_cancel)
    public void cancelOrder() {
        // The cancel request identifies the order by orderNum, not orderId.
        ApiClient.getInstance().cancelOrder(this, orderNum, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success the server message is shown and the screen closes; on failure the
                // screen stays open with the error toast.
                showToast(response.message);
                finish();
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                showToast(msg);
            }
        });
    }
}
