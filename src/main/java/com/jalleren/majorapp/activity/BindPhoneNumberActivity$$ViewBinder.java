/*
 * Connects BindPhoneNumberActivity's annotated fields and click handlers to its layout. bind finds
 * each required view and casts the typed ones into mobile, validCode, validBtn and bingNotice. It
 * stores the back, jump and top bar views as plain View and attaches debounced listeners for
 * sending a code and for binding. unbind nulls the seven fields, but the listeners stay on the
 * views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class BindPhoneNumberActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bing_mobile_input, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.bing_mobile_input, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.bing_valid_code_input, "field 'validCode'");
    target.validCode = finder.castView(view, R.id.bing_valid_code_input, "field 'validCode'");
    // The send-code button is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.bing_send_valid_code, "field 'validBtn' and method 'sendValidCode'");
    target.validBtn = finder.castView(view, R.id.bing_send_valid_code, "field 'validBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendValidCode();
        }
      });
    view = finder.findRequiredView(source, R.id.bing_notice, "field 'bingNotice'");
    target.bingNotice = finder.castView(view, R.id.bing_notice, "field 'bingNotice'");
    // btnBack gets no listener here; the activity sets its own in onCreate.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.fl_mine_message, "field 'btnJump'");
    target.btnJump = view;
    view = finder.findRequiredView(source, R.id.layout_view, "field 'topBar'");
    target.topBar = view;
    // bing_btn has no field; it is looked up only to attach the bind click.
    view = finder.findRequiredView(source, R.id.bing_btn, "method 'bing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.bing();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mobile = null;
    target.validCode = null;
    target.validBtn = null;
    target.bingNotice = null;
    target.btnBack = null;
    target.btnJump = null;
    target.topBar = null;
  }
}
