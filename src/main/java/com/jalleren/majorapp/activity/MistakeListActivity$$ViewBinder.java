/*
 * Connects the activity's mistakeListView field to the layout's mistake_list view on bind and
 * clears it again on unbind.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MistakeListActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.MistakeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the view is absent and castView throws if it is not an
    // ExpandableListView, so after bind the field is never null.
    target.mistakeListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.mistake_list, "field 'mistakeListView'"), R.id.mistake_list, "field 'mistakeListView'");
  }

  @Override public void unbind(T target) {
    target.mistakeListView = null;
  }
}
