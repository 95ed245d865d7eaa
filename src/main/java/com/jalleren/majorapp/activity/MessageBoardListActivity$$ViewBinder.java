/*
 * Wires MessageBoardListActivity's views into its fields and sends their clicks to its handlers.
 * bind finds each required view by id in source and casts it into the matching target field. For
 * the back button, the reply panel and the send button, it also attaches a click listener that
 * calls btnBack, hideReply or doReply. unbind clears the same seven fields, so the activity no
 * longer holds its views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;

public class MessageBoardListActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.MessageBoardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the text passed here
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops quick repeat taps, so a fast double tap gives a single back
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout, the parameter type btnBack takes.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
    target.scrollSwipeRefreshLayout = finder.<ScrollSwipeRefreshLayout>castView(view, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.contentET, "field 'contentET'");
    target.contentET = finder.<TextView>castView(view, R.id.contentET, "field 'contentET'");
    view = finder.findRequiredView(source, R.id.replyLY, "field 'replyLY' and method 'hideReply'");
    target.replyLY = finder.castView(view, R.id.replyLY, "field 'replyLY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideReply();
      }
    });
    view = finder.findRequiredView(source, R.id.sendTV, "field 'sendTV' and method 'doReply'");
    target.sendTV = finder.castView(view, R.id.sendTV, "field 'sendTV'");
    // A tap on send calls doReply, which posts the text typed into contentET as a reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReply();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls each of the seven fields that bind set.
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.scrollSwipeRefreshLayout = null;
    target.listview = null;
    target.contentET = null;
    target.replyLY = null;
    target.sendTV = null;
  }
}
