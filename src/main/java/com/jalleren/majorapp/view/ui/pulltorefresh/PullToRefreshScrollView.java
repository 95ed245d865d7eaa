/*
 * Pull-to-refresh around a ScrollView. Views declared inside this layout are passed into the
 * ScrollView by the base addView, and a ScrollView takes only one direct child.
 */
package com.jalleren.majorapp.view.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView，布局中的子View放在ScrollView里
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
