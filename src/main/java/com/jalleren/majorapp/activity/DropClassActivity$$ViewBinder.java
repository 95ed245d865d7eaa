/*
 * Connects a DropClassActivity to its layout: bind stores eleven views on the target, namely the
 * back button, header title, order number, amount, reason radio group with its three buttons,
 * apply button, class name and reason text box. The back and apply buttons are each looked up
 * once, stored, and given a debounced click listener that passes the clicked view on to btnBack or
 * tvApply. unbind nulls all eleven fields but leaves the listeners on the views.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class DropClassActivity$$ViewBinder<T extends DropClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for the two views that need both a field and a click handler, so one
    // lookup serves the assignment and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the clicked view to RelativeLayout, the parameter type that btnBack
        // declares.
        target.btnBack(finder.<RelativeLayout>castParam(v, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.group_drop = finder.castView((View) finder.findRequiredView(source, R.id.group_drop, "field 'group_drop'"), R.id.group_drop, "field 'group_drop'");
    target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_drop_money, "field 'tvMoney'"), R.id.tv_drop_money, "field 'tvMoney'");
    target.cb1 = finder.castView((View) finder.findRequiredView(source, R.id.cb1_drop_reason, "field 'cb1'"), R.id.cb1_drop_reason, "field 'cb1'");
    target.cb2 = finder.castView((View) finder.findRequiredView(source, R.id.cb2_drop_reason, "field 'cb2'"), R.id.cb2_drop_reason, "field 'cb2'");
    target.cb3 = finder.castView((View) finder.findRequiredView(source, R.id.cb3_drop_reason, "field 'cb3'"), R.id.cb3_drop_reason, "field 'cb3'");
    view = finder.findRequiredView(source, R.id.apply_drop, "field 'apply' and method 'tvApply'");
    target.apply = finder.castView(view, R.id.apply_drop, "field 'apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Follows the same pattern as the back button, with the apply view cast to TextView for
        // tvApply.
        target.tvApply(finder.<TextView>castParam(v, "doClick", 0, "tvApply", 0));
      }
    });
    target.tv_class_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'"), R.id.tv_class_name, "field 'tv_class_name'");
    target.edt_drop_reason = finder.castView((View) finder.findRequiredView(source, R.id.edt_drop_reason, "field 'edt_drop_reason'"), R.id.edt_drop_reason, "field 'edt_drop_reason'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners attached in bind stay registered
    // on their views.
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvOrderNum = null;
    target.group_drop = null;
    target.tvMoney = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.apply = null;
    target.tv_class_name = null;
    target.edt_drop_reason = null;
  }
}
