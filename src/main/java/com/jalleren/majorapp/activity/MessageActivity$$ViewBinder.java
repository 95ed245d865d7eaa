/*
 * Wires MessageActivity's nine summary TextViews and its three clickable message rows to the ids
 * in source. The rows are looked up only to attach listeners and are not stored in fields, which
 * is why unbind clears just the nine text fields. Every lookup is required, so a layout missing
 * any of these twelve ids makes bind fail, with the quoted field or method name in the error.
 */
package com.jalleren.majorapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each row. Each listener captures target, not view, so reassigning view
    // does not change the earlier listeners.
    View view;
    target.msgDetail = finder.castView(finder.findRequiredView(source, R.id.msg_detail, "field 'msgDetail'"), R.id.msg_detail, "field 'msgDetail'");
    target.msgTime = finder.castView(finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'"), R.id.msg_time, "field 'msgTime'");
    target.msgCount = finder.castView(finder.findRequiredView(source, R.id.msg_count, "field 'msgCount'"), R.id.msg_count, "field 'msgCount'");
    target.manDetail = finder.castView(finder.findRequiredView(source, R.id.man_detail, "field 'manDetail'"), R.id.man_detail, "field 'manDetail'");
    target.manTime = finder.castView(finder.findRequiredView(source, R.id.man_time, "field 'manTime'"), R.id.man_time, "field 'manTime'");
    target.manCount = finder.castView(finder.findRequiredView(source, R.id.man_count, "field 'manCount'"), R.id.man_count, "field 'manCount'");
    target.sysDetail = finder.castView(finder.findRequiredView(source, R.id.sys_detail, "field 'sysDetail'"), R.id.sys_detail, "field 'sysDetail'");
    target.sysTime = finder.castView(finder.findRequiredView(source, R.id.sys_time, "field 'sysTime'"), R.id.sys_time, "field 'sysTime'");
    target.sysCount = finder.castView(finder.findRequiredView(source, R.id.sys_count, "field 'sysCount'"), R.id.sys_count, "field 'sysCount'");
    view = finder.findRequiredView(source, R.id.lr_msg, "method 'msgClick'");
    // Debounced listeners call the no-argument handlers, so the clicked view is never cast, unlike
    // btnBack in the other binders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.msgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lr_man_msg, "method 'manClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.manClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lr_sys_msg, "method 'sysClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sysClick();
      }
    });
  }

  /**
   * The rows' click listeners stay attached after unbind; only the field references to the text
   * views are released.
   */
  @Override public void unbind(T target) {
    target.msgDetail = null;
    target.msgTime = null;
    target.msgCount = null;
    target.manDetail = null;
    target.manTime = null;
    target.manCount = null;
    target.sysDetail = null;
    target.sysTime = null;
    target.sysCount = null;
  }
}
