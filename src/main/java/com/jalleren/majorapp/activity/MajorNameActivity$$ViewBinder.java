/*
 * Connects MajorNameActivity's back button, header title and introduction TextView to their ids in
 * source. Every lookup is required, so bind fails naming the quoted field if any id is missing.
 * unbind nulls the three fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MajorNameActivity$$ViewBinder<T extends MajorNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Clicks are debounced and forwarded to btnBack, with the clicked view cast to RelativeLayout,
    // the method's parameter type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    target.present = finder.castView(finder.findRequiredView(source, R.id.tv_major_present, "field 'present'"), R.id.tv_major_present, "field 'present'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.present = null;
  }
}
