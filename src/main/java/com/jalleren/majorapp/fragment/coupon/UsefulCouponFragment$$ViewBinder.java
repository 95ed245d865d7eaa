/*
 * Wires the views of the coupon-list layout into an UsefulCouponFragment. bind looks up each
 * required view by id in source, casts it into the matching field of target, and attaches a
 * debouncing click listener on tv_apply that forwards to btnApply. unbind nulls the same four
 * fields so the fragment drops its view references.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;

public class UsefulCouponFragment$$ViewBinder<T extends UsefulCouponFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
        target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
        target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
        // One lookup supplies both the tv_apply field and the click listener, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'btnApply'");
        target.tv_apply = finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView before it reaches btnApply.
                target.btnApply(finder.<TextView>castParam(p0, "doClick", 0, "btnApply", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    }

    @Override
    public void unbind(T target) {
        target.expand_listview = null;
        target.tv_nodata = null;
        target.tv_apply = null;
        target.tv_count = null;
    }
}
