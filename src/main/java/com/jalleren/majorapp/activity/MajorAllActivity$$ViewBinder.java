/*
 * Connects MajorAllActivity's back button, header title and expandable list to views in its
 * layout. bind looks up each required id in source, casts the view to the field's type and assigns
 * it. unbind clears the same three fields so the activity stops holding its views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MajorAllActivity$$ViewBinder<T extends MajorAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap does not call btnBack twice; the clicked view is cast to the method's RelativeLayout
    // parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    target.expand_listview = finder.castView(finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'"), R.id.expand_listview, "field 'expand_listview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.expand_listview = null;
  }
}
