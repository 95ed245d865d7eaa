/*
 * Wires SearchFriendActivity's result list, search box, label button and clear icon into the
 * target's fields, and sends clicks on the last two to its btnCancel and imgCancel methods. bind
 * must run before the activity touches these fields, and unbind nulls them so the activity no
 * longer holds the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class SearchFriendActivity$$ViewBinder<T extends SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, so a layout without
    // lv_search_content cannot be bound.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_search_content, "field 'listView'"), R.id.lv_search_content, "field 'listView'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    View view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = (TextView) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap calls btnCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnCancel();
      }
    });
    View view1 = (View) finder.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'imgCancel'");
    target.imgCancel = (ImageView) finder.castView(view1, R.id.imgCancel, "field 'imgCancel'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.imgCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.etSearch = null;
    target.btnCancel = null;
    target.imgCancel = null;
  }
}
