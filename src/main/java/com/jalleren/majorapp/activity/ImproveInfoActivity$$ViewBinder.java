/*
 * Binds the improve-info screen's views into the activity's fields and wires two layouts to its
 * picker methods. bind looks up each required view by id in the source, casts it to the field's
 * type and assigns it. Clicks on layoutSex and layoutLocation go through debounced listeners to
 * llSex and llLocation. unbind nulls the five fields that bind set and leaves the click listeners
 * on their views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class ImproveInfoActivity$$ViewBinder<T extends ImproveInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is absent, so each id here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = (TextView) finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'et_name'");
    // The EditText field et_name is bound to the id tv_name, not to an id of the same name.
    target.et_name = (EditText) finder.castView(view, R.id.tv_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.improve_info_submit, "field 'submit'");
    target.submit = (Button) finder.castView(view, R.id.improve_info_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // These two layouts are looked up only to attach click listeners, so no field receives them
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layoutSex, "method 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llSex();
      }
    });
    view = finder.findRequiredView(source, R.id.layoutLocation, "method 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llLocation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.et_name = null;
    target.submit = null;
    target.tvSex = null;
    target.tvLocation = null;
  }
}
