/*
 * Binds the medal image, cancel image and text fields of GetMedalActivity for ButterKnife, and
 * nulls the same three fields in unbind. It also sets a debounced click on the cancel image that
 * casts the view to ImageView and forwards it to cancel.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class GetMedalActivity$$ViewBinder<T extends GetMedalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.img_medal = finder.castView(finder.findRequiredView(source, R.id.img_medal, "field 'img_medal'"), R.id.img_medal, "field 'img_medal'");
    // The cancel image is looked up once and used both for its field and for its click listener.
    view = finder.findRequiredView(source, R.id.img_medal_cancel, "field 'img_medal_cancel' and method 'cancel'");
    target.img_medal_cancel = finder.castView(view, R.id.img_medal_cancel, "field 'img_medal_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(finder.<ImageView>castParam(p0, "doClick", 0, "cancel", 0));
      }
    });
    target.tv_medal = finder.castView(finder.findRequiredView(source, R.id.tv_medal, "field 'tv_medal'"), R.id.tv_medal, "field 'tv_medal'");
  }

  /**
   * The listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.img_medal = null;
    target.img_medal_cancel = null;
    target.tv_medal = null;
  }
}
