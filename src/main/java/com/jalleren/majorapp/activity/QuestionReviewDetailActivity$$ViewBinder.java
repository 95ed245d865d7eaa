/*
 * Binds the question review detail screen's views into the activity's fields and wires its three
 * click handlers. bind looks up each id in the source with findRequiredView, which throws with the
 * given description if the layout lacks the view. It then casts the view to the field's type and
 * assigns it to the target. The previous, next and back views get debounced listeners that call
 * the matching activity methods. unbind nulls the eight view fields; it leaves the listeners on
 * the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.BottomDrawerView;

public class QuestionReviewDetailActivity$$ViewBinder<T extends QuestionReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_review_header_titles, "field 'titlesRadio'");
    target.titlesRadio = (RadioGroup) finder.castView(view, R.id.question_review_header_titles, "field 'titlesRadio'");
    view = finder.findRequiredView(source, R.id.question_review_header_listening, "field 'headerListening'");
    target.headerListening = (RadioButton) finder.castView(view, R.id.question_review_header_listening, "field 'headerListening'");
    view = finder.findRequiredView(source, R.id.question_review_header_translation, "field 'headerTranslation'");
    target.headerTranslation = (RadioButton) finder.castView(view, R.id.question_review_header_translation, "field 'headerTranslation'");
    view = finder.findRequiredView(source, R.id.question_review_header_video, "field 'headerVideo'");
    target.headerVideo = (RadioButton) finder.castView(view, R.id.question_review_header_video, "field 'headerVideo'");
    view = finder.findRequiredView(source, R.id.question_review_drawer, "field 'analysisDrawer'");
    target.analysisDrawer = (BottomDrawerView) finder.castView(view, R.id.question_review_drawer, "field 'analysisDrawer'");
    view = finder.findRequiredView(source, R.id.question_review_scores_label, "field 'scoreLabel'");
    target.scoreLabel = (TextView) finder.castView(view, R.id.question_review_scores_label, "field 'scoreLabel'");
    // This view fills previousBtn and also receives a listener, so one lookup serves both and the
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.question_review_previous, "field 'previousBtn' and method 'previousQuestion'");
    target.previousBtn = (TextView) finder.castView(view, R.id.question_review_previous, "field 'previousBtn'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap calls previousQuestion only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.previousQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.question_review_next, "field 'nextBtn' and method 'nextQuestion'");
    target.nextBtn = (TextView) finder.castView(view, R.id.question_review_next, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextQuestion();
        }
      });
    // The back view is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.question_review_header_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Clears only the fields assigned in bind, so the activity keeps no references to the views.
   */
  @Override
  public void unbind(T target) {
    target.titlesRadio = null;
    target.headerListening = null;
    target.headerTranslation = null;
    target.headerVideo = null;
    target.analysisDrawer = null;
    target.scoreLabel = null;
    target.previousBtn = null;
    target.nextBtn = null;
  }
}
