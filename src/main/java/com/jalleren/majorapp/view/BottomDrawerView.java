/*
 * Builds its content in code: a grey handle strip, an indicator row of three texts, and a
 * ViewPager that fills the rest. Dragging and the load callback both resize through
 * setDrawerHeight, which needs the drawer attached to a parent that has been laid out.
 * Serialization swaps the drawer for an inert observer, so none of its views are written.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.listener.WebViewObserver;

import java.io.Serializable;
import java.util.List;

/**
 * 题目解析页底部的抽屉：拖动顶部的把手改变高度，指示栏（上一题、序号、下一题）下面是各小题的ViewPager。
 * 作为WebViewObserver放进题干Fragment的参数，题干加载完后抽屉升到页面一半高
 */
public class BottomDrawerView extends LinearLayout implements WebViewObserver, Serializable {
    public transient View indicator;
    public transient TextView previousBtn;
    public transient TextView drawerCount;
    public transient TextView nextBtn;
    public transient ViewPager contentPager;
    public transient List<Fragment> fragments;
    /**
     * 视频页显示时抽屉不可拖动
     */
    public boolean isVideoFragment;
    private transient float downY;

    public BottomDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float dp = getResources().getDisplayMetrics().density;
        View handle = new View(context);
        handle.setBackgroundColor(0xffdddddd);
        // This 16dp strip is the only drag target; the touch listener below sits on it, not on the
        // whole drawer.
        addView(handle, LayoutParams.MATCH_PARENT, (int) (16 * dp));
        LinearLayout bar = new LinearLayout(context);
        indicator = bar;
        previousBtn = barText(bar, "上一题");
        drawerCount = barText(bar, "");
        // Zero width with weight 1 makes the count take all the space between the two buttons,
        // pushing them to the edges.
        drawerCount.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nextBtn = barText(bar, "下一题");
        addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentPager = new ViewPager(context);
        // A FragmentPagerAdapter adds its pages into the pager by its id.
        contentPager.setId(generateViewId());
        addView(contentPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes the touch on, so the drawer does not move while a video
                // page is shown.
                if (isVideoFragment) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // downY stays at the press point and Y is measured relative to the handle, so
                    // dragging up 30px on a 400px drawer asks for a height of 430.
                    setDrawerHeight(getHeight() - (int) (event.getY() - downY));
                }
                return true;
            }
        });
    }

    private TextView barText(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        bar.addView(view);
        return view;
    }

    private void setDrawerHeight(int height) {
        View parent = (View) getParent();
        // The floor is the indicator's top, which is the handle's height, so the handle stays
        // reachable. For example, asking for 5 with a 24px handle gives 24, and asking for 2000 in
        // a 1200px parent gives 1200.
        getLayoutParams().height = Math.max(indicator.getTop(), Math.min(height, parent.getHeight()));
        requestLayout();
    }

    @Override
    public void onWebViewLoadFinish() {
        // Half the parent's height, for example 600 in a 1200px parent, still clamped by
        // setDrawerHeight.
        setDrawerHeight(((View) getParent()).getHeight() / 2);
    }

    /**
     * When the screen's state is saved, the fragment arguments are written with it. The drawer
     * can't outlive its screen, so a restored fragment gets an observer with no drawer to raise;
     * the screen that comes back loads its own fragments with its own drawer.
     */
    private Object writeReplace() {
        // Java serialization calls this and writes the returned object in place of the drawer.
        return new GoneDrawer();
    }

    private static class GoneDrawer implements WebViewObserver, Serializable {
        @Override
        public void onWebViewLoadFinish() {
        }
    }
}
