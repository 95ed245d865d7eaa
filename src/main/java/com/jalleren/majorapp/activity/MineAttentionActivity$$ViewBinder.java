/*
 * Connects a MineAttentionActivity to its layout. bind fetches the pull-to-refresh list, the title
 * text and the empty-hint view into fields. It also attaches debounced click listeners that call
 * titleIcon for the title icon and btnBack for the back button. unbind clears the three fields
 * only.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

public class MineAttentionActivity$$ViewBinder<T extends MineAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mine_attention, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mine_attention, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHintView'");
    // The empty hint is stored as a plain View, so it needs no cast.
    target.emptyHintView = view;
    // The title icon and back button are looked up only to receive listeners and are not stored on
    // the target.
    view = finder.findRequiredView(source, R.id.frame_title_icon, "method 'titleIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind are left on their views; only the fields are cleared.
    target.listView = null;
    target.tvTitle = null;
    target.emptyHintView = null;
  }
}
