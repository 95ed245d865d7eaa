/*
 * Binds the review list's ListView into the activity's questionList field, throwing if the layout
 * lacks that view, and clears the field again on unbind.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class QuestionReviewListActivity$$ViewBinder<T extends QuestionReviewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_back_list, "field 'questionList'");
    target.questionList = (ListView) finder.castView(view, R.id.question_back_list, "field 'questionList'");
  }

  @Override
  public void unbind(T target) {
    target.questionList = null;
  }
}
