/*
 * Binds StudyPlanFinishActivity's four view fields by id through ButterKnife's ViewBinder
 * contract. bind finds each required view in source and casts it to the field's type, and unbind
 * sets the same four fields back to null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class StudyPlanFinishActivity$$ViewBinder<T extends StudyPlanFinishActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id, or a view of another class, fails here with the quoted field name in the
     * error.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
          target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_finish_progress_bar, "field 'progressBar'"), R.id.study_plan_finish_progress_bar, "field 'progressBar'");
          target.createView = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_finish_create, "field 'createView'"), R.id.study_plan_finish_create, "field 'createView'");
          target.progressView = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_finish_progress, "field 'progressView'"), R.id.study_plan_finish_progress, "field 'progressView'");
          target.cancelView = finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'cancelView'"), R.id.cancel, "field 'cancelView'");
    }

    @Override public void unbind(T target) {
          target.progressBar = null;
          target.createView = null;
          target.progressView = null;
          target.cancelView = null;
    }
}
