/*
 * Connects NoAnswerFragment to its layout. bind looks up two required views in the source, the
 * R.id.senior_answer_list list and the R.id.senior_answer_hint text, and fails if either is
 * missing. It assigns them cast to seniorAnswerList and seniorAnswerHintView.
 */
package com.jalleren.majorapp.fragment.seniorAnswer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class NoAnswerFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.seniorAnswer.NoAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.senior_answer_list, "field 'seniorAnswerList'");
    target.seniorAnswerList = finder.castView(view, R.id.senior_answer_list, "field 'seniorAnswerList'");
    view = finder.findRequiredView(source, R.id.senior_answer_hint, "field 'seniorAnswerHintView'");
    target.seniorAnswerHintView = finder.castView(view, R.id.senior_answer_hint, "field 'seniorAnswerHintView'");
  }

  /**
   * Sets both view fields that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.seniorAnswerList = null;
    target.seniorAnswerHintView = null;
  }
}
