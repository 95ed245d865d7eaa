/*
 * Connects PaySuccessActivity to its layout. bind looks up each required view by id, casts it to
 * the field's type and stores it on the target. It also attaches DebouncingOnClickListeners that
 * route clicks on the back button to btnBack and clicks on tv_back to tvBack. tv_learn and
 * lv_pay_more_class are only stored, with no listener, and unbind nulls every field that bind
 * assigned.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class PaySuccessActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(
          finder.<android.widget.RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_learn, "field 'tv_learn'");
    target.tv_learn = finder.castView(view, R.id.tv_learn, "field 'tv_learn'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'tvBack'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks the clicked view against the TextView parameter of tvBack before the
        // call.
        target.tvBack(
          finder.<android.widget.TextView>castParam(p0, "doClick", 0, "tvBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pay_more_class, "field 'lv_pay_more_class'");
    target.lv_pay_more_class = finder.castView(view, R.id.lv_pay_more_class, "field 'lv_pay_more_class'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv_learn = null;
    target.tv_back = null;
    target.lv_pay_more_class = null;
  }
}
