/*
 * Connects SettingActivity's fields and click handlers to its layout. bind finds each required
 * view by id and casts six of them into fields. It gives the back button and five setting rows a
 * DebouncingOnClickListener that forwards to one target method each and suppresses rapid repeat
 * clicks. The five rows are bound only for clicks and have no field, so unbind clears the six
 * fields while the listeners stay on their views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_clean, "field 'tvClean'");
    target.tvClean = finder.castView(view, R.id.tv_setting_clean, "field 'tvClean'");
    view = finder.findRequiredView(source, R.id.switch_wifi, "field 'switchWifi'");
    target.switchWifi = finder.castView(view, R.id.switch_wifi, "field 'switchWifi'");
    view = finder.findRequiredView(source, R.id.switch_message, "field 'switchMessage'");
    target.switchMessage = finder.castView(view, R.id.switch_message, "field 'switchMessage'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    // One lookup serves both the btnBack field and its click handler, so the description names
    // both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // target is final so that the anonymous listener can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
    // From here on, each view is looked up only to attach its listener, and nothing is stored on
    // the target.
    view = finder.findRequiredView(source, R.id.ll_setting_secrecy, "method 'setPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_clean, "method 'settingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClean();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_about, "method 'settingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_log_out, "method 'settingLogOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingLogOut();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_update, "method 'llSettingUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llSettingUpdate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvClean = null;
    target.switchWifi = null;
    target.switchMessage = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.versionName = null;
  }
}
