/*
 * Finds eight views by id in the given source and assigns them to the fields of a
 * ChildAnalysisFragment, then nulls the same fields on unbind. Every lookup is required, so each
 * id must exist in the bound layout. The quoted field name labels the error the finder reports.
 * ChildAnalysisFragment binds in onCreateView and unbinds in onDestroy through ButterKnife.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class ChildAnalysisFragment$$ViewBinder<T extends ChildAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analysis_child_topic, "field 'childTopic'");
    target.childTopic = finder.castView(view, R.id.analysis_child_topic, "field 'childTopic'");
    view = finder.findRequiredView(source, R.id.analysis_child_selection, "field 'childSelections'");
    target.childSelections = finder.castView(view, R.id.analysis_child_selection, "field 'childSelections'");
    view = finder.findRequiredView(source, R.id.analysis_child_divider, "field 'childDivider'");
    // childDivider is declared as a plain View, so the found view is stored directly without a
    // castView step.
    target.childDivider = view;
    view = finder.findRequiredView(source, R.id.answer_label, "field 'answerLabel'");
    target.answerLabel = finder.castView(view, R.id.answer_label, "field 'answerLabel'");
    view = finder.findRequiredView(source, R.id.analysis_correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.analysis_correct_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.analysis_difficult, "field 'difficultStar'");
    target.difficultStar = finder.castView(view, R.id.analysis_difficult, "field 'difficultStar'");
    view = finder.findRequiredView(source, R.id.analysis_knowledge_point, "field 'knowledgePoints'");
    target.knowledgePoints = finder.castView(view, R.id.analysis_knowledge_point, "field 'knowledgePoints'");
    view = finder.findRequiredView(source, R.id.analysis_summary, "field 'analysisSummary'");
    target.analysisSummary = finder.castView(view, R.id.analysis_summary, "field 'analysisSummary'");
  }

  /**
   * Clears every bound field so the destroyed fragment keeps no references to its old views.
   */
  @Override public void unbind(T target) {
    target.childTopic = null;
    target.childSelections = null;
    target.childDivider = null;
    target.answerLabel = null;
    target.correctAnswer = null;
    target.difficultStar = null;
    target.knowledgePoints = null;
    target.analysisSummary = null;
  }
}
