/*
 * Connects DynamicListActivity to its layout. bind finds each required view by id in the given
 * source, casts it and stores it in the activity's field, and sends taps on the back button to the
 * activity's btnBack method. unbind clears the same four fields so the activity no longer holds
 * its views.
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

public class DynamicListActivity$$ViewBinder<T extends DynamicListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Debounced click listener that hands the tapped view to btnBack, cast to RelativeLayout,
        // which is the parameter type btnBack declares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
            }
        });
        target.tvHeadTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
        target.scrollSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'"), R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
        target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    }

    /**
     * Only the fields are cleared; the click listener stays attached to the back button view.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.tvHeadTitle = null;
        target.scrollSwipeRefreshLayout = null;
        target.listview = null;
    }
}
