/*
 * Connects ProductDetailActivity to its layout. bind fetches each required view by id and stores
 * it on the target, casting only where the field has a narrower type, and unbind nulls the same
 * five fields. No click listeners are set here; the activity attaches its own in onCreate.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class ProductDetailActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // btnBack and imgView are plain View fields, so the found view is stored without castView.
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.product_hint, "field 'productHint'");
    target.productHint = finder.castView(view, R.id.product_hint, "field 'productHint'");
    view = finder.findRequiredView(source, R.id.product_img, "field 'productImg'");
    target.productImg = finder.castView(view, R.id.product_img, "field 'productImg'");
    view = finder.findRequiredView(source, R.id.product_detail_pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.product_detail_pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.img_view, "field 'imgView'");
    target.imgView = view;
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.productHint = null;
    target.productImg = null;
    target.pay = null;
    target.imgView = null;
  }
}
