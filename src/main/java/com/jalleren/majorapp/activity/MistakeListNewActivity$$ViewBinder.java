/*
 * Looks up the tab group, its two tab buttons, the indicator, the pager and the back button by id
 * and stores them in the activity's fields on bind, then nulls the same six fields on unbind.
 */
package com.jalleren.majorapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MistakeListNewActivity$$ViewBinder<T extends MistakeListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup throws if its id is missing from the layout and castView throws on a
    // wrong type, so bind either fills every field or fails.
    target.tabGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.mistake_tab, "field 'tabGroup'"), R.id.mistake_tab, "field 'tabGroup'");
    target.tabNew = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.mistake_tab_new, "field 'tabNew'"), R.id.mistake_tab_new, "field 'tabNew'");
    target.tabComplete = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.mistake_tab_complete, "field 'tabComplete'"), R.id.mistake_tab_complete, "field 'tabComplete'");
    // indicator and btnBack are kept as plain View, so neither needs a cast.
    target.indicator = (View) finder.findRequiredView(source, R.id.mistake_indicator, "field 'indicator'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mistake_view_pager, "field 'viewPager'"), R.id.mistake_view_pager, "field 'viewPager'");
    target.btnBack = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
  }

  @Override public void unbind(T target) {
    target.tabGroup = null;
    target.tabNew = null;
    target.tabComplete = null;
    target.indicator = null;
    target.viewPager = null;
    target.btnBack = null;
  }
}
