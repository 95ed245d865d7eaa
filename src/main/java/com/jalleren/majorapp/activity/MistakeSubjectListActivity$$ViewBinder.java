/*
 * On bind, fills the activity's subject list view and back button by id, failing if either id is
 * missing from the layout; on unbind, sets both fields back to null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MistakeSubjectListActivity$$ViewBinder<T extends MistakeSubjectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView also checks that mistake_subject_list is a ListView.
    target.mistakeSubjectListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mistake_subject_list, "field 'mistakeSubjectListView'"), R.id.mistake_subject_list, "field 'mistakeSubjectListView'");
    target.btnBack = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
  }

  @Override public void unbind(T target) {
    target.mistakeSubjectListView = null;
    target.btnBack = null;
  }
}
