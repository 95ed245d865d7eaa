/*
 * Attaches the topic_list ListView to TopicListActivity.topicList in bind and clears it in unbind;
 * bind fails if topic_list is absent from the source.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class TopicListActivity$$ViewBinder<T extends TopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_list, "field 'topicList'");
    target.topicList = finder.castView(view, R.id.topic_list, "field 'topicList'");
  }

  @Override public void unbind(T target) {
    target.topicList = null;
  }
}
