/*
 * Connects CourseDetailActivity's fields to the views in its layout and forwards three clicks to
 * the activity. bind finds each required view by id and casts it to the field's type. For the back
 * button, the share frame and the pay text it also attaches a DebouncingOnClickListener that calls
 * the matching activity method. unbind sets the same ten fields back to null, so the activity
 * stops holding references to the views. The activity calls ButterKnife.bind before any of its
 * code reads these fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

// Generated code from Butter Knife. Do not modify!
public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler. The description string only goes
    // into the error Butter Knife raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout so it matches the
        // btnBack(RelativeLayout) signature.
        target.btnBack((RelativeLayout) finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fl_mine_message1, "field 'fl_mine_message' and method 'showSharePop'");
    target.fl_mine_message = finder.castView(view, R.id.fl_mine_message1, "field 'fl_mine_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // showSharePop takes no arguments, so the clicked view is not passed on.
        target.showSharePop();
      }
    });
    target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    target.video_title = finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'video_title'"), R.id.video_title, "field 'video_title'");
    target.include = finder.castView(finder.findRequiredView(source, R.id.include, "field 'include'"), R.id.include, "field 'include'");
    target.pagerSlidingTabStrip = finder.castView(finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'"), R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.my_viewpager, "field 'viewPager'"), R.id.my_viewpager, "field 'viewPager'");
    // payView is kept as a plain View, so no cast is needed.
    target.payView = finder.findRequiredView(source, R.id.lr_pay, "field 'payView'");
    target.tv_join = finder.castView(finder.findRequiredView(source, R.id.class_detail_join, "field 'tv_join'"), R.id.class_detail_join, "field 'tv_join'");
    view = finder.findRequiredView(source, R.id.class_detail_pay, "field 'pay' and method 'tvPay'");
    target.pay = finder.castView(view, R.id.class_detail_pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to TextView to match tvPay(TextView).
        target.tvPay((TextView) finder.castParam(p0, "doClick", 0, "tvPay", 0));
      }
    });
  }

  /**
   * Clears every field that bind set. Views must not be used through these fields after this runs.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.fl_mine_message = null;
    target.tvHeadTitle = null;
    target.video_title = null;
    target.include = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.payView = null;
    target.tv_join = null;
    target.pay = null;
  }
}
