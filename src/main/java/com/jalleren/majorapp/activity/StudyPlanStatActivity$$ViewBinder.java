/*
 * Binds the views of the study plan statistics screen to the activity's fields and releases them
 * again. bind() looks up each view id in the given source, casts it to the field's type and stores
 * it, and fills three ordered view lists. unbind() sets every one of those fields back to null.
 * bind() must run before the activity touches any bound field, and after unbind() the fields stay
 * null until bind() runs again.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;

public class StudyPlanStatActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.StudyPlanStatActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Fills every bound field on target from views found under source, one view at a time. Each
   * lookup is a required lookup, so a layout without one of these ids makes the library throw, and
   * the quoted field description names the field in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a pair of calls: findRequiredView fetches the view by id, then castView
    // converts it to the field's declared type, here RelativeLayout, with the same description
    // used if the cast fails.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.stat_name, "field 'stat_name'");
    target.stat_name = finder.castView(view, R.id.stat_name, "field 'stat_name'");
    view = finder.findRequiredView(source, R.id.stat_study_minute, "field 'stat_study_minute'");
    target.stat_study_minute = finder.castView(view, R.id.stat_study_minute, "field 'stat_study_minute'");
    view = finder.findRequiredView(source, R.id.stat_real_raise_score, "field 'stat_real_raise_score'");
    target.stat_real_raise_score = finder.castView(view, R.id.stat_real_raise_score, "field 'stat_real_raise_score'");
    view = finder.findRequiredView(source, R.id.stat_aim_raise_score, "field 'stat_aim_raise_score'");
    target.stat_aim_raise_score = finder.castView(view, R.id.stat_aim_raise_score, "field 'stat_aim_raise_score'");
    // The rank ids are crossed with the field names: id stat_aim_raise_rank fills field
    // stat_real_raise_rank, and id stat_real_raise_rank fills field stat_original_raise_rank. This
    // matches the activity's annotations, so changing one side means changing both.
    view = finder.findRequiredView(source, R.id.stat_aim_raise_rank, "field 'stat_real_raise_rank'");
    target.stat_real_raise_rank = finder.castView(view, R.id.stat_aim_raise_rank, "field 'stat_real_raise_rank'");
    view = finder.findRequiredView(source, R.id.stat_real_raise_rank, "field 'stat_original_raise_rank'");
    target.stat_original_raise_rank = finder.castView(view, R.id.stat_real_raise_rank, "field 'stat_original_raise_rank'");
    view = finder.findRequiredView(source, R.id.stat_count, "field 'stat_count'");
    target.stat_count = finder.castView(view, R.id.stat_count, "field 'stat_count'");
    view = finder.findRequiredView(source, R.id.stat_question_count, "field 'stat_question_count'");
    target.stat_question_count = finder.castView(view, R.id.stat_question_count, "field 'stat_question_count'");
    view = finder.findRequiredView(source, R.id.stat_course_count, "field 'stat_course_count'");
    target.stat_course_count = finder.castView(view, R.id.stat_course_count, "field 'stat_course_count'");
    view = finder.findRequiredView(source, R.id.stat_mistake_count, "field 'stat_mistake_count'");
    target.stat_mistake_count = finder.castView(view, R.id.stat_mistake_count, "field 'stat_mistake_count'");
    view = finder.findRequiredView(source, R.id.stat_question_right_rate, "field 'stat_question_right_rate'");
    target.stat_question_right_rate = finder.castView(view, R.id.stat_question_right_rate, "field 'stat_question_right_rate'");
    view = finder.findRequiredView(source, R.id.stat_course_study_minute, "field 'stat_course_study_minute'");
    target.stat_course_study_minute = finder.castView(view, R.id.stat_course_study_minute, "field 'stat_course_study_minute'");
    view = finder.findRequiredView(source, R.id.stat_mistake_right_rate, "field 'stat_mistake_right_rate'");
    target.stat_mistake_right_rate = finder.castView(view, R.id.stat_mistake_right_rate, "field 'stat_mistake_right_rate'");
    view = finder.findRequiredView(source, R.id.stat_study_count, "field 'stat_study_count'");
    target.stat_study_count = finder.castView(view, R.id.stat_study_count, "field 'stat_study_count'");
    view = finder.findRequiredView(source, R.id.stat_question_study_count, "field 'stat_question_study_count'");
    target.stat_question_study_count = finder.castView(view, R.id.stat_question_study_count, "field 'stat_question_study_count'");
    view = finder.findRequiredView(source, R.id.stat_course_study_count, "field 'stat_course_study_count'");
    target.stat_course_study_count = finder.castView(view, R.id.stat_course_study_count, "field 'stat_course_study_count'");
    view = finder.findRequiredView(source, R.id.stat_mistake_study_count, "field 'stat_mistake_study_count'");
    target.stat_mistake_study_count = finder.castView(view, R.id.stat_mistake_study_count, "field 'stat_mistake_study_count'");
    // Stored as a plain View with no cast, because the activity only attaches a click listener to
    // it.
    view = finder.findRequiredView(source, R.id.study_plan_delete, "field 'study_plan_delete'");
    target.study_plan_delete = view;
    view = finder.findRequiredView(source, R.id.chart_radar, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart_radar, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.btn_radar_points, "field 'btnRadarPoints'");
    target.btnRadarPoints = finder.castView(view, R.id.btn_radar_points, "field 'btnRadarPoints'");
    // The six subject tabs are collected in id order 1 to 6, and that order is the index the
    // activity uses when it matches subject names and the selected tab to list positions.
    target.listSubjectNameItem = finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.subject_name1, "field 'listSubjectNameItem'"), 
      finder.<TextView>findRequiredView(source, R.id.subject_name2, "field 'listSubjectNameItem'"), 
      finder.<TextView>findRequiredView(source, R.id.subject_name3, "field 'listSubjectNameItem'"), 
      finder.<TextView>findRequiredView(source, R.id.subject_name4, "field 'listSubjectNameItem'"), 
      finder.<TextView>findRequiredView(source, R.id.subject_name5, "field 'listSubjectNameItem'"), 
      finder.<TextView>findRequiredView(source, R.id.subject_name6, "field 'listSubjectNameItem'"));
    // The three legend swatches and the three legend labels below are index-aligned: position 0, 1
    // and 2 are coloured and labelled for the same chart data set.
    target.listImgLegends = finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.img_legend1, "field 'listImgLegends'"), 
      finder.<ImageView>findRequiredView(source, R.id.img_legend2, "field 'listImgLegends'"), 
      finder.<ImageView>findRequiredView(source, R.id.img_legend3, "field 'listImgLegends'"));
    target.listTextLegends = finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.tv_legend1, "field 'listTextLegends'"), 
      finder.<TextView>findRequiredView(source, R.id.tv_legend2, "field 'listTextLegends'"), 
      finder.<TextView>findRequiredView(source, R.id.tv_legend3, "field 'listTextLegends'"));
  }

  /**
   * Clears every field that bind() set, including the three lists, so the target no longer holds
   * view references. Callbacks that run later and touch these fields will find null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.stat_name = null;
    target.stat_study_minute = null;
    target.stat_real_raise_score = null;
    target.stat_aim_raise_score = null;
    target.stat_real_raise_rank = null;
    target.stat_original_raise_rank = null;
    target.stat_count = null;
    target.stat_question_count = null;
    target.stat_course_count = null;
    target.stat_mistake_count = null;
    target.stat_question_right_rate = null;
    target.stat_course_study_minute = null;
    target.stat_mistake_right_rate = null;
    target.stat_study_count = null;
    target.stat_question_study_count = null;
    target.stat_course_study_count = null;
    target.stat_mistake_study_count = null;
    target.study_plan_delete = null;
    target.mChart = null;
    target.btnRadarPoints = null;
    target.listSubjectNameItem = null;
    target.listImgLegends = null;
    target.listTextLegends = null;
  }
}
