/*
 * Attaches SettingAboutActivity's title, back button and version text views to its fields, and
 * findRequiredView fails if any of these ids is missing. The back button also gets a
 * DebouncingOnClickListener that suppresses rapid repeat clicks and forwards each click to
 * btnBack(). unbind clears the three fields but leaves the listener on the view.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class SettingAboutActivity$$ViewBinder<T extends SettingAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.versionName = null;
  }
}
