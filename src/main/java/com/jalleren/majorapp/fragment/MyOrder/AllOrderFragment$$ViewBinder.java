/*
 * Assigns AllOrderFragment's order list and empty-state text from the inflated fragment_order
 * layout during ButterKnife.bind, and nulls both fields in unbind. findRequiredView throws if
 * either id is missing, so both ids must stay in that layout.
 */
package com.jalleren.majorapp.fragment.MyOrder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_order_listview, "field 'orderListView'");
    target.orderListView = finder.castView(view, R.id.total_order_listview, "field 'orderListView'");
    view = finder.findRequiredView(source, R.id.order_empty, "field 'orderEmpty'");
    target.orderEmpty = finder.castView(view, R.id.order_empty, "field 'orderEmpty'");
  }

  @Override public void unbind(T target) {
    target.orderListView = null;
    target.orderEmpty = null;
  }
}
