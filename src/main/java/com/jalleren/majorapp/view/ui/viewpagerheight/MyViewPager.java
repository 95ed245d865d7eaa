/*
 * ViewPager whose height is the measured height of the view registered for the current page, and
 * which is measured again on each page change. If the current page has no registered view, the
 * pager keeps the height spec its parent gave.
 */
package com.jalleren.majorapp.view.ui.viewpagerheight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 高度随当前页变化的ViewPager：各页把自己的View交给setViewForPosition，测量时取当前页View的高度
 */
public class MyViewPager extends ViewPager {
    private final SparseArray<View> views = new SparseArray<>();

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setViewForPosition(View view, int position) {
        views.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(getCurrentItem());
        if (view != null) {
            // Measured with no height limit to get its full height, which then becomes an exact
            // height spec for the pager.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
