/*
 * Looks up eight views by id in the given source and stores each one in the matching field of an
 * AnalysisParentTopicFragment. unbind nulls those same eight fields again. Each lookup calls
 * findRequiredView and then castView, which converts the view to the field's declared type. The
 * quoted field name is the label the finder uses when it reports a missing view or a wrong type.
 * bind has to run before the fragment touches any of these fields, and the fragment reaches it
 * from onCreateView through ButterKnife.bind.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class AnalysisParentTopicFragment$$ViewBinder<T extends AnalysisParentTopicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view inflated in onCreateView, and every id must exist in that layout
   * because each lookup is required rather than optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analysis_intro, "field 'analysisIntro'");
    target.analysisIntro = finder.castView(view, R.id.analysis_intro, "field 'analysisIntro'");
    view = finder.findRequiredView(source, R.id.analysis_parent_topic, "field 'analysisTopic'");
    target.analysisTopic = finder.castView(view, R.id.analysis_parent_topic, "field 'analysisTopic'");
    view = finder.findRequiredView(source, R.id.analysis_parent_selection, "field 'analysisSelection'");
    target.analysisSelection = finder.castView(view, R.id.analysis_parent_selection, "field 'analysisSelection'");
    view = finder.findRequiredView(source, R.id.analysis_parent_listening, "field 'analysisListening'");
    target.analysisListening = finder.castView(view, R.id.analysis_parent_listening, "field 'analysisListening'");
    view = finder.findRequiredView(source, R.id.analysis_play, "field 'analysisPlayBtn'");
    target.analysisPlayBtn = finder.castView(view, R.id.analysis_play, "field 'analysisPlayBtn'");
    view = finder.findRequiredView(source, R.id.analysis_listening_progress, "field 'analysisListeningProgress'");
    target.analysisListeningProgress = finder.castView(view, R.id.analysis_listening_progress, "field 'analysisListeningProgress'");
    view = finder.findRequiredView(source, R.id.analysis_listening_duration, "field 'listeningDuration'");
    target.listeningDuration = finder.castView(view, R.id.analysis_listening_duration, "field 'listeningDuration'");
    view = finder.findRequiredView(source, R.id.analysis_listening_total_time, "field 'listeningTotalTime'");
    target.listeningTotalTime = finder.castView(view, R.id.analysis_listening_total_time, "field 'listeningTotalTime'");
  }

  /**
   * Nulls the same eight fields that bind fills, so the fragment stops holding references to the
   * views of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.analysisIntro = null;
    target.analysisTopic = null;
    target.analysisSelection = null;
    target.analysisListening = null;
    target.analysisPlayBtn = null;
    target.analysisListeningProgress = null;
    target.listeningDuration = null;
    target.listeningTotalTime = null;
  }
}
