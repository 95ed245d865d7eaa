/*
 * Puts the view with id course_chapter_list from source into the target's courseListView, cast to
 * CustomExpandableListView. findRequiredView throws, naming the field, when the id is absent.
 * unbind clears the field again.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.CustomExpandableListView;

public class ClassCtxFragment$$ViewBinder<T extends ClassCtxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.course_chapter_list, "field 'courseListView'");
    target.courseListView = (CustomExpandableListView) finder.castView(view, R.id.course_chapter_list, "field 'courseListView'");
  }

  @Override public void unbind(T target) {
    target.courseListView = null;
  }
}
