/*
 * Connects ClassTeacherInfoFragment's four view fields to views in an inflated layout when
 * ButterKnife.bind(this, view) runs, and clears them again in unbind. bind assigns directly into
 * the target's fields, so those fields must not be private, and each id must exist in the layout
 * the fragment inflates.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

public class ClassTeacherInfoFragment$$ViewBinder<T extends ClassTeacherInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and castView fails if the view found
   * is not the field's type; the quoted field name goes into either error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_sir, "field 'tv_class_sir'");
    target.tv_class_sir = finder.castView(view, R.id.tv_class_sir, "field 'tv_class_sir'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.teacher_school, "field 'teacher_school'");
    target.teacher_school = finder.castView(view, R.id.teacher_school, "field 'teacher_school'");
    view = finder.findRequiredView(source, R.id.teacher_header, "field 'teacher_header'");
    target.teacher_header = finder.castView(view, R.id.teacher_header, "field 'teacher_header'");
  }

  /**
   * Nulls every bound field so the target no longer holds views from the old hierarchy.
   */
  @Override public void unbind(T target) {
    target.tv_class_sir = null;
    target.teacher_name = null;
    target.teacher_school = null;
    target.teacher_header = null;
  }
}
