/*
 * Wires MessageDetailActivity's list, back button and title into its fields. bind finds each
 * required view by id and casts it into its field, and sends a debounced back click to btnBack
 * with the view cast to RelativeLayout. unbind clears the three fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MessageDetailActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // msg_list must exist in the layout; findRequiredView fails otherwise and names msgList in the
    // error.
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
    target.msgList = finder.<ListView>castView(view, R.id.msg_list, "field 'msgList'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.<TextView>castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
  }

  @Override
  public void unbind(T target) {
    target.msgList = null;
    target.btnBack = null;
    target.tvHeadTitle = null;
  }
}
