/*
 * Swipe-to-refresh layout that decides whether a pull may start a refresh by asking the first list
 * found inside it whether it can still scroll up. stopRefresh only hides the refresh spinner.
 */
package com.jalleren.majorapp.view.ui.pullloadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新：只在其中的列表滚到顶部时才开始刷新，列表可照常滚到底部加载更多
 */
public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    @Override
    public boolean canChildScrollUp() {
        AbsListView list = findList(this);
        // With no AbsListView inside, the default check of SwipeRefreshLayout applies.
        return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
    }

    /**
     * Searches depth-first, this view first, and returns the first AbsListView it meets, or null
     * when there is none.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
