/*
 * Connects StudyPlanDetailActivity's view fields to its layout through ButterKnife's ViewBinder
 * contract. bind fills each field from the view found by id in the given source, and unbind clears
 * the same eleven fields. Each field here matches an @Bind id declared in the activity.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class StudyPlanDetailActivity$$ViewBinder<T extends StudyPlanDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView fails, naming the quoted field, when the id is
     * missing from source, and castView then casts to the field's declared type. A layout whose
     * view has a different class therefore fails here rather than later in onCreate.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
          target.btnBack = finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
          target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
          target.tv_total_minute = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_total_minute, "field 'tv_total_minute'"), R.id.study_plan_total_minute, "field 'tv_total_minute'");
          target.tv_total_task = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_total_task, "field 'tv_total_task'"), R.id.study_plan_total_task, "field 'tv_total_task'");
          target.tv_progress = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_progress, "field 'tv_progress'"), R.id.study_plan_progress, "field 'tv_progress'");
          target.tv_days = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_days, "field 'tv_days'"), R.id.study_plan_days, "field 'tv_days'");
          target.progress_bar = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_progress_bar, "field 'progress_bar'"), R.id.study_plan_progress_bar, "field 'progress_bar'");
          target.StudyPlansListView = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_list, "field 'StudyPlansListView'"), R.id.study_plan_list, "field 'StudyPlansListView'");
          target.calendarView = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_calendar, "field 'calendarView'"), R.id.study_plan_calendar, "field 'calendarView'");
          target.statDetail = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_stat_detail, "field 'statDetail'"), R.id.study_plan_stat_detail, "field 'statDetail'");
          target.study_plan_study_days = finder.castView((View) finder.findRequiredView(source, R.id.study_plan_study_days, "field 'study_plan_study_days'"), R.id.study_plan_study_days, "field 'study_plan_study_days'");
    }

    /**
     * Nulls every field that bind set, so the activity keeps no view references after unbinding. A
     * field added to bind has to be cleared here too.
     */
    @Override public void unbind(T target) {
          target.btnBack = null;
          target.tvHeadTitle = null;
          target.tv_total_minute = null;
          target.tv_total_task = null;
          target.tv_progress = null;
          target.tv_days = null;
          target.progress_bar = null;
          target.StudyPlansListView = null;
          target.calendarView = null;
          target.statDetail = null;
          target.study_plan_study_days = null;
    }
}
