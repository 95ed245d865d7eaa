/*
 * Assigns the order detail screen's views to the activity's fields and makes the cancel view call
 * the activity's cancelOrder. Every lookup goes through findRequiredView, and every typed field
 * through castView, so a missing id or a view of the wrong class fails binding with a message
 * naming the field.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

/**
 * Wires each annotated field to its view in activity_order_detail. findRequiredView throws if an
 * id is missing, so all seventeen ids must exist in the layout.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the click listener created below can still reach it after bind returns;
   * source is the object the finder searches for the ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.orderName = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.order_name, "field 'orderName'"), R.id.order_name, "field 'orderName'");
    target.orderPrice = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.order_price, "field 'orderPrice'"), R.id.order_price, "field 'orderPrice'");
    target.orderIntroduction = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.order_introduction, "field 'orderIntroduction'"), R.id.order_introduction, "field 'orderIntroduction'");
    // btnBack and orderCancel are declared as plain View, so they are stored without castView.
    target.btnBack = finder.<View>findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.orderStatusView = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.order_status, "field 'orderStatusView'"), R.id.order_status, "field 'orderStatusView'");
    target.price = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    target.productType = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.product_type, "field 'productType'"), R.id.product_type, "field 'productType'");
    target.product_id = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.product_id, "field 'product_id'"), R.id.product_id, "field 'product_id'");
    target.buyTime = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.buy_time, "field 'buyTime'"), R.id.buy_time, "field 'buyTime'");
    target.payTime = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.pay_time, "field 'payTime'"), R.id.pay_time, "field 'payTime'");
    target.refundTime = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.refund_time, "field 'refundTime'"), R.id.refund_time, "field 'refundTime'");
    target.amount = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.deductMoney = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.deduct_money, "field 'deductMoney'"), R.id.deduct_money, "field 'deductMoney'");
    // The two ImageView fields are cast like the text fields; changing a view's class in the
    // layout needs the matching field type here.
    target.product_img = (ImageView) finder.castView(finder.<View>findRequiredView(source, R.id.product_img, "field 'product_img'"), R.id.product_img, "field 'product_img'");
    target.orderStatusImg = (ImageView) finder.castView(finder.<View>findRequiredView(source, R.id.order_status_img, "field 'orderStatusImg'"), R.id.order_status_img, "field 'orderStatusImg'");
    target.promotionMoney = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.promotion_money, "field 'promotionMoney'"), R.id.promotion_money, "field 'promotionMoney'");
    // The description names both the field and the cancelOrder method, since this one view backs
    // both bindings.
    target.orderCancel = finder.<View>findRequiredView(source, R.id.order_cancel, "field 'orderCancel' and method 'cancelOrder'");
    // The debouncing listener filters out rapid repeated taps before calling cancelOrder, which
    // sends one cancel request per call.
    target.orderCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrder();
      }
    });
  }

  /**
   * Nulls all seventeen fields so the activity stops holding its views once unbound. The list must
   * stay in step with the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.orderName = null;
    target.orderPrice = null;
    target.orderIntroduction = null;
    target.btnBack = null;
    target.orderStatusView = null;
    target.price = null;
    target.productType = null;
    target.product_id = null;
    target.buyTime = null;
    target.payTime = null;
    target.refundTime = null;
    target.amount = null;
    target.deductMoney = null;
    target.product_img = null;
    target.orderStatusImg = null;
    target.promotionMoney = null;
    target.orderCancel = null;
  }
}
