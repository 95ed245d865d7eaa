/*
 * A coupon dialog in its own style. Its constructor inflates the coupon layout once and installs
 * it as the content. Callers fill the name, money, requirement and date text through the returned
 * views and attach listeners to the coupon and close buttons. The three setContentView overrides
 * ignore their arguments, so only initView's super call can set the layout.
 */
package com.jalleren.majorapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;

/**
 * 获取优惠券弹框
 */
public class MyCouponDialog extends Dialog {

    private TextView couponButton;
    private TextView nameText;
    private TextView moneyText;
    private TextView requestText;
    private TextView dateText;
    private ImageView closeButton;
    private Context context;

    public MyCouponDialog(Context context) {
        super(context, R.style.CouponDialog);
        this.context = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The view references are looked up before the content is installed. Because this happens
        // in the constructor, the getters and listener setters work straight after creation.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_get_coupon, null);
        closeButton = (ImageView) view.findViewById(R.id.img_coupon_cancel);
        nameText = (TextView) view.findViewById(R.id.tv_coupon_name);
        moneyText = (TextView) view.findViewById(R.id.tv_coupon_money);
        requestText = (TextView) view.findViewById(R.id.tv_coupon_request);
        dateText = (TextView) view.findViewById(R.id.tv_coupon_date);
        couponButton = (TextView) view.findViewById(R.id.tv_coupon);
        // The super call is needed here because this class's own setContentView overrides do
        // nothing.
        super.setContentView(view);
    }

    /**
     * Returns View rather than TextView, so callers cast it to set the text.
     */
    public View getNameView() {
        return nameText;
    }

    public void setCouponClickListener(View.OnClickListener click) {
        couponButton.setOnClickListener(click);
    }

    /**
     * Ignored, so the coupon layout stays in place whatever a caller passes.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    public View getMoneyView() {
        return moneyText;
    }


    /**
     * 设置取消按钮点击事件
     */

    public void setCloseClickListener(View.OnClickListener click) {
        closeButton.setOnClickListener(click);
    }

    public View getRequestView() {
        return requestText;
    }

    /**
     * 获取日期View
     */
    public View getDateView() {
        return dateText;
    }

}
