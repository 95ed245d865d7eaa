/*
 * Connects LiveDetailActivity to its inflated layout. bind looks up three views by id and stores
 * them in the activity's fields. It also routes clicks on the live button to liveOnClick and
 * clicks on the header share button to share. unbind clears the same three fields so the activity
 * no longer holds the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_detail, "field 'liveDetailView'");
    target.liveDetailView = finder.castView(view, R.id.live_detail, "field 'liveDetailView'");
    view = finder.findRequiredView(source, R.id.live_btn, "field 'liveBtn' and method 'liveOnClick'");
    target.liveBtn = finder.castView(view, R.id.live_btn, "field 'liveBtn'");
    // The debouncing listener collapses rapid repeat taps, so a quick double tap leads to a single
    // liveOnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.liveOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.header_share_btn, "field 'shareBtn' and method 'share'");
    // shareBtn is declared as a plain View, so no cast is needed here.
    target.shareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override public void unbind(T target) {
    target.liveDetailView = null;
    target.liveBtn = null;
    target.shareBtn = null;
  }
}
