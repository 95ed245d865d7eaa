/*
 * Connects the MajorAddActivity layout to the activity's fields. bind looks up four required views
 * in the source, casts each one and stores it in the target. It also attaches debounced click
 * listeners that pass taps on the cancel and apply views to btnBack and btnApply. unbind clears
 * the same four fields, so it belongs after a matching bind.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MajorAddActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.MajorAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null; the description
    // string names the field and method for that error.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'btnBack'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView so it matches btnBack's parameter type.
        target.btnBack(
          finder.<ImageView>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'btnApply'");
    target.tv_apply = finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same pattern as the cancel button, with TextView as btnApply's parameter type.
        target.btnApply(
          finder.<TextView>castParam(p0, "doClick", 0, "btnApply", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
  }

  @Override public void unbind(T target) {
    target.cancel = null;
    target.tv_apply = null;
    target.tv_school_name = null;
    target.expand_listview = null;
  }
}
