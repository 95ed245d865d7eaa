/*
 * Generated ButterKnife binder for QuestionAnalysisActivityNew. bind looks up each view by id
 * inside the source, casts it into the matching activity field, and attaches click handlers that
 * call the activity's selectScore, submit and back methods. unbind clears those same fields so the
 * activity stops holding its views once binding is released.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.BottomDrawerView;

public class QuestionAnalysisActivityNew$$ViewBinder<T extends QuestionAnalysisActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a field null; the description string names the field or method for that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analysis_header_titles, "field 'headerTitles'");
    target.headerTitles = finder.castView(view, R.id.analysis_header_titles, "field 'headerTitles'");
    view = finder.findRequiredView(source, R.id.analysis_header_translation, "field 'headerTranslation'");
    target.headerTranslation = finder.castView(view, R.id.analysis_header_translation, "field 'headerTranslation'");
    view = finder.findRequiredView(source, R.id.analysis_header_listening, "field 'headerListening'");
    target.headerListening = finder.castView(view, R.id.analysis_header_listening, "field 'headerListening'");
    view = finder.findRequiredView(source, R.id.analysis_header_video, "field 'headerVideo'");
    target.headerVideo = finder.castView(view, R.id.analysis_header_video, "field 'headerVideo'");
    view = finder.findRequiredView(source, R.id.analysis_drawer, "field 'analysisDrawer'");
    target.analysisDrawer = finder.castView(view, R.id.analysis_drawer, "field 'analysisDrawer'");
    view = finder.findRequiredView(source, R.id.analysis_scores_label, "field 'scoreLabel'");
    target.scoreLabel = finder.castView(view, R.id.analysis_scores_label, "field 'scoreLabel'");
    view = finder.findRequiredView(source, R.id.analysis_score_btn, "field 'scoreBtn' and method 'selectScore'");
    target.scoreBtn = finder.castView(view, R.id.analysis_score_btn, "field 'scoreBtn'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // double tap on the score button runs selectScore only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.selectScore();
        }
      });
    view = finder.findRequiredView(source, R.id.analysis_score_submit, "field 'scoreSubmit' and method 'submit'");
    target.scoreSubmit = finder.castView(view, R.id.analysis_score_submit, "field 'scoreSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.submit();
        }
      });
    // The back header view is only used for its click handler, so no field is assigned for it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.analysis_header_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.back();
        }
      });
  }

  /**
   * Only view fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headerTitles = null;
    target.headerTranslation = null;
    target.headerListening = null;
    target.headerVideo = null;
    target.analysisDrawer = null;
    target.scoreLabel = null;
    target.scoreBtn = null;
    target.scoreSubmit = null;
  }
}
