/*
 * Wires the coupon-list layout into an UselessCouponFragment. bind finds the list, the no-data
 * text and the count text by id in source and casts each into target's field, failing if any is
 * absent; unbind sets all three to null. This layout binding has no tv_apply and attaches no click
 * listener.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;

public class UselessCouponFragment$$ViewBinder<T extends UselessCouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
        target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
        target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    }

    @Override
    public void unbind(T target) {
        target.expand_listview = null;
        target.tv_nodata = null;
        target.tv_count = null;
    }
}
