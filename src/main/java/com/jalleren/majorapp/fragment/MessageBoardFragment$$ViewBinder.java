/*
 * ButterKnife binder that finds the required list view by id and stores it in the fragment's
 * commentListView field, then clears that field on unbind.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MessageBoardFragment$$ViewBinder<T extends MessageBoardFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, so binding never leaves the field
    // null.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'commentListView'");
  }

  @Override
  public void unbind(T target) {
    target.commentListView = null;
  }
}
