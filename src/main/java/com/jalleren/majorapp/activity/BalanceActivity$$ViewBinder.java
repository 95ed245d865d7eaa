/*
 * Binds BalanceActivity's annotated fields and click handlers to the views of its inflated layout.
 * For each id, bind looks up the view in source, which must exist, casts it to the field's type
 * and stores it on the target. For four ids it also attaches a click listener that forwards the
 * click to a method on the target. unbind later clears the stored fields so the target stops
 * holding the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.MyListView;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the activity's layout; the description names both the field and
    // the handler bound to this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener filters rapid repeat clicks; castParam casts the clicked view to the
    // handler's parameter type, and its strings only describe a failed cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance_coupon_count, "field 'tv_balance_coupon_count'");
    target.tv_balance_coupon_count = finder.castView(view, R.id.tv_balance_coupon_count, "field 'tv_balance_coupon_count'");
    view = finder.findRequiredView(source, R.id.tv_balance_coupon_money, "field 'tv_balance_coupon_money'");
    target.tv_balance_coupon_money = finder.castView(view, R.id.tv_balance_coupon_money, "field 'tv_balance_coupon_money'");
    view = finder.findRequiredView(source, R.id.tv_balance_total_money, "field 'tv_balance_total_money'");
    target.tv_balance_total_money = finder.castView(view, R.id.tv_balance_total_money, "field 'tv_balance_total_money'");
    view = finder.findRequiredView(source, R.id.tv_balance_money, "field 'tv_balance_money'");
    target.tv_balance_money = finder.castView(view, R.id.tv_balance_money, "field 'tv_balance_money'");
    view = finder.findRequiredView(source, R.id.tv_balance_discount, "field 'tv_balance_discount'");
    target.tv_balance_discount = finder.castView(view, R.id.tv_balance_discount, "field 'tv_balance_discount'");
    view = finder.findRequiredView(source, R.id.tv_balance_pay, "field 'tv_balance_pay' and method 'btnPay'");
    target.tv_balance_pay = finder.castView(view, R.id.tv_balance_pay, "field 'tv_balance_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnPay(finder.<TextView>castParam(p0, "doClick", 0, "btnPay", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.lv_balance_ctx, "field 'lv_balance_ctx'");
    // The explicit type argument makes castView return the custom list view type that the field
    // declares.
    target.lv_balance_ctx = finder.<MyListView>castView(view, R.id.lv_balance_ctx, "field 'lv_balance_ctx'");
    view = finder.findRequiredView(source, R.id.lr_balance_tocoupon, "field 'lr_balance_tocoupon' and method 'btnCoupon'");
    target.lr_balance_tocoupon = finder.castView(view, R.id.lr_balance_tocoupon, "field 'lr_balance_tocoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnCoupon(finder.<LinearLayout>castParam(p0, "doClick", 0, "btnCoupon", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_promotion_code_price, "field 'tv_promotion_code_price'");
    target.tv_promotion_code_price = finder.castView(view, R.id.tv_promotion_code_price, "field 'tv_promotion_code_price'");
    // This view gets a click listener but no field, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.lr_promotion_code, "method 'btnpromotionCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnpromotionCode(finder.<LinearLayout>castParam(p0, "doClick", 0, "btnpromotionCode", 0));
      }
    });
  }

  /**
   * Nulls each of the eleven fields assigned in bind; the listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv_balance_coupon_count = null;
    target.tv_balance_coupon_money = null;
    target.tv_balance_total_money = null;
    target.tv_balance_money = null;
    target.tv_balance_discount = null;
    target.tv_balance_pay = null;
    target.lv_balance_ctx = null;
    target.lr_balance_tocoupon = null;
    target.tv_promotion_code_price = null;
  }
}
