/*
 * Binds the views of a MessageDetailShowActivity to its fields and wires its back button. bind
 * looks up each required view in the source by id, casts it to the field's type and assigns it.
 * The back button's click goes through a debouncing listener, which casts the clicked view to
 * RelativeLayout and passes it to the activity's btnBack. unbind nulls those same fields.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MessageDetailShowActivity$$ViewBinder<T extends MessageDetailShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back-button view both fills the field and takes the click listener, so it is fetched
    // once and used for both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RelativeLayout, which is the parameter type btnBack
        // declares.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.msg_detail_show_date, "field 'date'");
    target.date = finder.castView(view, R.id.msg_detail_show_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.msg_detail_show_title, "field 'title'");
    target.title = finder.castView(view, R.id.msg_detail_show_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.msg_detail_show_content, "field 'content'");
    target.content = finder.castView(view, R.id.msg_detail_show_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    // Only the five fields set in bind are cleared; the click listener stays attached to the view.
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.date = null;
    target.title = null;
    target.content = null;
  }
}
