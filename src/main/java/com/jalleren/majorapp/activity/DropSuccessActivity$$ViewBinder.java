/*
 * Connects a DropSuccessActivity to its layout: bind stores the back button, header title and
 * finish button on the target. The back and finish buttons each get a debounced click listener
 * that casts the clicked view and passes it to btnBack or tvBack. unbind nulls the three fields
 * and leaves the listeners in place.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class DropSuccessActivity$$ViewBinder<T extends DropSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack(finder.<RelativeLayout>castParam(v, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    // The finish view is stored as tvFinish, and its clicks go to tvBack as a TextView.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'tvBack'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvBack(finder.<TextView>castParam(v, "doClick", 0, "tvBack", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvFinish = null;
  }
}
