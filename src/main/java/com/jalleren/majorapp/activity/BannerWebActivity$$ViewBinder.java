/*
 * Wires BannerWebActivity's annotated fields and click handlers to its layout. bind looks up each
 * required view in the source, casts it into the target's fields and attaches debounced click
 * listeners that call the share and back handlers. unbind clears only the two view fields and
 * leaves the listeners on the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class BannerWebActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.BannerWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_mine_message1, "field 'rightView' and method 'shareOnClick'");
    target.rightView = finder.castView(view, R.id.fl_mine_message1, "field 'rightView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareOnClick();
        }
      });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_webView, "field 'webView'"), R.id.web_webView, "field 'webView'");
    // The back button is looked up only for its click; castParam passes the clicked view to
    // btnBack as its RelativeLayout parameter.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.btnBack(
            finder.castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rightView = null;
    target.webView = null;
  }
}
