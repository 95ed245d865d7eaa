/*
 * Finds the answer list and hint views in the given source and stores them on the activity's
 * fields, then clears both when unbound. findRequiredView fails when an id is absent from the
 * layout.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class MySeniorAnswerListActivity$$ViewBinder<T extends MySeniorAnswerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.seniorAnswerList = (ListView) finder.castView(finder.<View>findRequiredView(source, R.id.senior_answer_list, "field 'seniorAnswerList'"), R.id.senior_answer_list, "field 'seniorAnswerList'");
    target.seniorAnswerHint = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.senior_answer_hint, "field 'seniorAnswerHint'"), R.id.senior_answer_hint, "field 'seniorAnswerHint'");
  }

  /**
   * Drops the view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.seniorAnswerList = null;
    target.seniorAnswerHint = null;
  }
}
