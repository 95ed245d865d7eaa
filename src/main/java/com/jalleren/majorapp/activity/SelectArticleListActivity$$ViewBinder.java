/*
 * Attaches the activity's pull-to-refresh frame and article list views to its fields. bind finds
 * each required view by id in source, casts it to the field's type and assigns it, and unbind sets
 * both fields back to null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class SelectArticleListActivity$$ViewBinder<T extends SelectArticleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.article_list, "field 'articleList'");
    target.articleList = finder.castView(view, R.id.article_list, "field 'articleList'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.articleList = null;
  }
}
