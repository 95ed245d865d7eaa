/*
 * Wires the notice layout's two buttons to LoginNoticeActivity: the disagree button calls disagree
 * and the agree button calls agree, each through a debouncing listener.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class LoginNoticeActivity$$ViewBinder<T extends LoginNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_disagree, "method 'disagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disagree();
      }
    });
    view = finder.findRequiredView(source, R.id.notice_agree, "method 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agree();
      }
    });
  }

  /**
   * Nothing to clear, since only click methods are bound and no fields are set.
   */
  @Override public void unbind(T target) {
  }
}
