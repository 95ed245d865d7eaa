/*
 * ButterKnife view binder for VideoAnalysisFragment. bind finds the title and name views by id in
 * the source, fails with the quoted field description if either is missing, and casts each into
 * the fragment's field. unbind sets both fields back to null.
 */
package com.jalleren.majorapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class VideoAnalysisFragment$$ViewBinder<T extends com.jalleren.majorapp.fragment.VideoAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitleView'");
    target.videoTitleView = finder.castView(view, R.id.video_title, "field 'videoTitleView'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'videoNameView'");
    target.videoNameView = finder.castView(view, R.id.video_name, "field 'videoNameView'");
  }

  @Override public void unbind(T target) {
    target.videoTitleView = null;
    target.videoNameView = null;
  }
}
