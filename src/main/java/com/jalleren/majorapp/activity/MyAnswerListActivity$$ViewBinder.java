/*
 * Binds the back button, the answer pager, the tab group and its two tab buttons from the layout
 * into the activity's fields, and on unbind nulls all five so the activity keeps none of these
 * views.
 */
package com.jalleren.majorapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MyAnswerListActivity$$ViewBinder<T extends MyAnswerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btnBack = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // Each required lookup throws when its id is absent and castView throws when the view is not
    // the declared type, so a successful bind leaves no field null.
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.answer_view_pager, "field 'viewPager'"), R.id.answer_view_pager, "field 'viewPager'");
    target.tabGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.answer_tab, "field 'tabGroup'"), R.id.answer_tab, "field 'tabGroup'");
    target.tabNoAnswer = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.answer_tab_no_answer, "field 'tabNoAnswer'"), R.id.answer_tab_no_answer, "field 'tabNoAnswer'");
    target.tabAnswered = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.answer_tab_answered, "field 'tabAnswered'"), R.id.answer_tab_answered, "field 'tabAnswered'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.viewPager = null;
    target.tabGroup = null;
    target.tabNoAnswer = null;
    target.tabAnswered = null;
  }
}
