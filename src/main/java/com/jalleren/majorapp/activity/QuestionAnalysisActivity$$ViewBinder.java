/*
 * Connects the question-analysis screen's view fields to its layout and releases them again. bind
 * looks up each required view by resource id in the given source, casts it to the field's declared
 * type and assigns it onto the target activity. unbind sets those same eleven fields back to null.
 * The description string passed with each lookup names the field, so a failed lookup or cast can
 * report which field caused it.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class QuestionAnalysisActivity$$ViewBinder<T extends QuestionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes binding fail instead of
   * leaving a field null. castView converts the found View to the field's type, for example a
   * WebView for parentContextView or an EditText for score.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is immediately followed by the cast into
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.question_detail_parent_context, "field 'parentContextView'");
    target.parentContextView = finder.castView(view, R.id.question_detail_parent_context, "field 'parentContextView'");
    view = finder.findRequiredView(source, R.id.question_detail_confirm, "field 'confirmView'");
    target.confirmView = finder.castView(view, R.id.question_detail_confirm, "field 'confirmView'");
    view = finder.findRequiredView(source, R.id.question_detail_choices_calendar, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.question_detail_choices_calendar, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'correctAnswerView'");
    target.correctAnswerView = finder.castView(view, R.id.tv_correct_answer, "field 'correctAnswerView'");
    view = finder.findRequiredView(source, R.id.tv_score_analyse, "field 'scoreAnalyseView'");
    target.scoreAnalyseView = finder.castView(view, R.id.tv_score_analyse, "field 'scoreAnalyseView'");
    view = finder.findRequiredView(source, R.id.tv_question_analysis, "field 'questionAnalysisView'");
    target.questionAnalysisView = finder.castView(view, R.id.tv_question_analysis, "field 'questionAnalysisView'");
    view = finder.findRequiredView(source, R.id.question_detail_no_child_analysis, "field 'noChildAnalysisView'");
    target.noChildAnalysisView = finder.castView(view, R.id.question_detail_no_child_analysis, "field 'noChildAnalysisView'");
    view = finder.findRequiredView(source, R.id.question_detail_score, "field 'score'");
    target.score = finder.castView(view, R.id.question_detail_score, "field 'score'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'knowledgePointView'");
    target.knowledgePointView = finder.castView(view, R.id.tv_knowledge_point, "field 'knowledgePointView'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds these views after
   * unbinding. Any other state on the target is left untouched.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.parentContextView = null;
    target.confirmView = null;
    target.calendarView = null;
    target.correctAnswerView = null;
    target.scoreAnalyseView = null;
    target.questionAnalysisView = null;
    target.noChildAnalysisView = null;
    target.score = null;
    target.knowledgePointView = null;
  }
}
