/*
 * Wires FriendPayActivity's views and click handlers for ButterKnife. bind looks up each required
 * view in the source, casts it into the matching field of the target and attaches debounced
 * listeners to the back and submit buttons. unbind clears the same six fields. bind must run after
 * the layout is inflated, because any id it cannot find makes findRequiredView throw with the
 * quoted field description.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class FriendPayActivity$$ViewBinder<T extends FriendPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is looked up once and serves both as the stored field and as the view that
    // gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a RelativeLayout to match the parameter type of
        // btnBack.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    target.payPriceView = finder.castView(finder.findRequiredView(source, R.id.pay_price, "field 'payPriceView'"), R.id.pay_price, "field 'payPriceView'");
    target.orderImgView = finder.castView(finder.findRequiredView(source, R.id.order_img, "field 'orderImgView'"), R.id.order_img, "field 'orderImgView'");
    target.orderNameView = finder.castView(finder.findRequiredView(source, R.id.order_name, "field 'orderNameView'"), R.id.order_name, "field 'orderNameView'");
    target.orderPriceView = finder.castView(finder.findRequiredView(source, R.id.order_price, "field 'orderPriceView'"), R.id.order_price, "field 'orderPriceView'");
    // The submit button has no field, only a click handler.
    view = finder.findRequiredView(source, R.id.submit, "method 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.payPriceView = null;
    target.orderImgView = null;
    target.orderNameView = null;
    target.orderPriceView = null;
  }
}
