/*
 * Puts views from the course-introduction layout into ClassInfoFragment's fields, and wires the
 * drop view's click to dropClass. unbind clears the fields.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

/**
 * Each field is looked up with findRequiredView, which throws naming the field when the layout
 * lacks the id, and is then cast to the field's type. ll_class_aim, ll_class_info, ll_class_man
 * and dropView are plain Views, so they need no cast.
 */
public class ClassInfoFragment$$ViewBinder<T extends ClassInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_class_aim, "field 'tv_class_aim'");
    target.tv_class_aim = (TextView) finder.castView(view, R.id.tv_class_aim, "field 'tv_class_aim'");
    // The field name does not follow the id here: tv_class_name goes into tv_title.
    view = (View) finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_class_name, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_class_price_new, "field 'tv_price_new'");
    target.tv_price_new = (TextView) finder.castView(view, R.id.tv_class_price_new, "field 'tv_price_new'");
    view = (View) finder.findRequiredView(source, R.id.tv_class_price_old, "field 'tv_price_old'");
    target.tv_price_old = (TextView) finder.castView(view, R.id.tv_class_price_old, "field 'tv_price_old'");
    view = (View) finder.findRequiredView(source, R.id.tv_class_info, "field 'tv_class_info'");
    target.tv_class_info = (TextView) finder.castView(view, R.id.tv_class_info, "field 'tv_class_info'");
    view = (View) finder.findRequiredView(source, R.id.tv_class_man, "field 'tv_class_man'");
    target.tv_class_man = (TextView) finder.castView(view, R.id.tv_class_man, "field 'tv_class_man'");
    view = (View) finder.findRequiredView(source, R.id.lr_price, "field 'lr_price'");
    target.lr_price = (LinearLayout) finder.castView(view, R.id.lr_price, "field 'lr_price'");
    // tv_class_study_count goes into the field studt_count.
    view = (View) finder.findRequiredView(source, R.id.tv_class_study_count, "field 'studt_count'");
    target.studt_count = (TextView) finder.castView(view, R.id.tv_class_study_count, "field 'studt_count'");
    view = (View) finder.findRequiredView(source, R.id.ll_class_aim, "field 'll_class_aim'");
    target.ll_class_aim = view;
    view = (View) finder.findRequiredView(source, R.id.ll_class_info, "field 'll_class_info'");
    target.ll_class_info = view;
    view = (View) finder.findRequiredView(source, R.id.ll_class_man, "field 'll_class_man'");
    target.ll_class_man = view;
    view = (View) finder.findRequiredView(source, R.id.tv_class_no_price, "field 'tv_no_price'");
    target.tv_no_price = (TextView) finder.castView(view, R.id.tv_class_no_price, "field 'tv_no_price'");
    // One lookup serves the dropView field and the dropClass click, so the message names both.
    view = (View) finder.findRequiredView(source, R.id.tv_class_drop, "field 'dropView' and method 'dropClass'");
    target.dropView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // released on the main thread, so one quick double tap opens one drop screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dropClass();
      }
    });
  }

  /**
   * Clears every field that bind set. The click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.tv_class_aim = null;
    target.tv_title = null;
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.tv_class_info = null;
    target.tv_class_man = null;
    target.lr_price = null;
    target.studt_count = null;
    target.ll_class_aim = null;
    target.ll_class_info = null;
    target.ll_class_man = null;
    target.tv_no_price = null;
    target.dropView = null;
  }
}
