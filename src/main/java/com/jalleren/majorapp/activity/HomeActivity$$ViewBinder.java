/*
 * Binds HomeActivity's footer, radio group, title and two badge views for ButterKnife, and routes
 * clicks on the message button to mineMessage. unbind clears the five fields but leaves the
 * listener in place. Each lookup goes through findRequiredView, so a layout that lacks any of
 * these ids fails at bind time with the quoted description.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // homeFooterView is a plain View, so no cast step is needed.
    target.homeFooterView = finder.findRequiredView(source, R.id.home_footer, "field 'homeFooterView'");
    target.group = finder.castView(finder.findRequiredView(source, R.id.group, "field 'group'"), R.id.group, "field 'group'");
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.home_title, "field 'titleView'"), R.id.home_title, "field 'titleView'");
    target.msgIndicator = finder.castView(finder.findRequiredView(source, R.id.home_message_red, "field 'msgIndicator'"), R.id.home_message_red, "field 'msgIndicator'");
    target.mineIndicator = finder.castView(finder.findRequiredView(source, R.id.foot_bar_mine_indicator, "field 'mineIndicator'"), R.id.foot_bar_mine_indicator, "field 'mineIndicator'");
    // home_message has no field; it is looked up only to attach the debounced click.
    view = finder.findRequiredView(source, R.id.home_message, "method 'mineMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineMessage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.homeFooterView = null;
    target.group = null;
    target.titleView = null;
    target.msgIndicator = null;
    target.mineIndicator = null;
  }
}
