/*
 * Connects an AddTelFriendActivity to its views. bind looks up the list, title and back button by
 * id in the source and stores each in the target's field. unbind clears those fields again. The
 * back button also gets a click listener that calls the target's btnBack, so tapping it finishes
 * the screen.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

public class AddTelFriendActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.AddTelFriendActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_add_tel_friend, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_add_tel_friend, "field 'listView'");
        view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The listener goes on the same view object that was stored in btnBack. Because it
        // debounces, repeated taps that arrive together do not each call btnBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.btnBack();
            }
        });
    }

    @Override public void unbind(T target) {
        target.listView = null;
        target.tvTitle = null;
        target.btnBack = null;
    }
}
