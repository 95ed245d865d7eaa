/*
 * Finds the required back-button view by resource id and stores it in the activity's backBtn field
 * without a cast; unbind clears that reference.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class AllDynamicActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.AllDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn'");
    target.backBtn = view;
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
  }
}
