/*
 * Looks up four views of the article-comments screen by resource id and stores them in the
 * activity's public fields: the pull-to-refresh frame, the comment list, the reply text box and
 * the send button. Each lookup is required and is cast to the field's type, so a missing or
 * mismatched view fails at bind time with the quoted field name. unbind sets all four references
 * back to null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class AllArticleCommentsActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.AllArticleCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_list, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replyBtn'");
    target.replyBtn = finder.castView(view, R.id.view_reply_send, "field 'replyBtn'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.commentView = null;
    target.replyEdit = null;
    target.replyBtn = null;
  }
}
