/*
 * Generated ButterKnife binder that wires MyCouponActivity's header and tab views into its fields
 * and routes back-button clicks to the activity. bind must run after the layout exists, because
 * each lookup searches source for an id. unbind clears the same four fields that bind set.
 */
package com.jalleren.majorapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, and the quoted text names the
   * field in that error. castView converts the found View to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // btnBack once. castParam casts the clicked view to the RelativeLayout parameter type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
  }

  /**
   * Nulling the fields releases the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
