/*
 * Connects an AllAnswerCommentsActivity to its views. bind finds the refresh frame, comment list,
 * reply field and send button by id in the source and stores each one, cast to its field type, in
 * the target. No listeners are set here; the activity attaches its own. unbind sets all four
 * fields back to null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.MyPtrFrameLayout;

public class AllAnswerCommentsActivity$$ViewBinder<T extends AllAnswerCommentsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_list, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replyBtn'");
    target.replyBtn = finder.castView(view, R.id.view_reply_send, "field 'replyBtn'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.commentView = null;
    target.replyEdit = null;
    target.replyBtn = null;
  }
}
