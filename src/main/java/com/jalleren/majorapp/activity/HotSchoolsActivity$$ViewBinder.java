/*
 * Binds HotSchoolsActivity's views and click handlers through ButterKnife's Finder. bind looks up
 * four required views by resource id and casts each into the matching field of the target. It also
 * attaches debounced click listeners to the back button and to the image. unbind clears the four
 * view fields so the target no longer holds those views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class HotSchoolsActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.HotSchoolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    target.tv_socreSegment = finder.castView(view, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    view = finder.findRequiredView(source, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    target.tv_aim_school_time = finder.castView(view, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    view = finder.findRequiredView(source, R.id.tv_province_name, "field 'tv_province_name'");
    target.tv_province_name = finder.castView(view, R.id.tv_province_name, "field 'tv_province_name'");
    view = finder.findRequiredView(source, R.id.lv_aim_show, "field 'lv_aim_show'");
    target.lv_aim_show = finder.castView(view, R.id.lv_aim_show, "field 'lv_aim_show'");
    // A single listener serves btn_back and calls both btnBack overloads in turn; castParam casts
    // the clicked view to RelativeLayout for the second overload.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack' and method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnBack();
          target.btnBack(
            finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_aim_show, "method 'imgBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.imgBack();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.tv_socreSegment = null;
    target.tv_aim_school_time = null;
    target.tv_province_name = null;
    target.lv_aim_show = null;
  }
}
