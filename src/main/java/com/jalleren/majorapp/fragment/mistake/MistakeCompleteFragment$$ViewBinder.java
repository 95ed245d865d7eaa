/*
 * Connects MistakeCompleteFragment to its layout: bind looks up the required R.id.lv_mistake view
 * in the source, which fails if it is absent, and stores it cast in mistakeListView.
 */
package com.jalleren.majorapp.fragment.mistake;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MistakeCompleteFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.mistake.MistakeCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mistake, "field 'mistakeListView'");
    target.mistakeListView = finder.castView(view, R.id.lv_mistake, "field 'mistakeListView'");
  }

  /**
   * Drops the list reference that bind stored.
   */
  @Override public void unbind(T target) {
    target.mistakeListView = null;
  }
}
