/*
 * Generated ButterKnife binder that looks up the course ListView by id for MyCourseActivity and
 * clears that reference on unbind.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_course_list, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.my_course_list, "field 'courseListView'");
  }

  @Override public void unbind(T target) {
    target.courseListView = null;
  }
}
