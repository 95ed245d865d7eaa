/*
 * Binds the web screen's title, back button, web view, frame layout and header into the activity's
 * fields. Back-button clicks go through a debounced listener to btnBack, which receives the
 * clicked view cast to RelativeLayout. unbind nulls the same five fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class JingHuaWebActivity$$ViewBinder<T extends JingHuaWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    // One lookup serves as both the btnBack field and the click target, so the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = (RelativeLayout) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack((RelativeLayout) finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.web_webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'header'");
    // The header stays a plain View, so it needs no cast.
    target.header = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.webView = null;
    target.mFrameLayout = null;
    target.header = null;
  }
}
