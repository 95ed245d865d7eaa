/*
 * Tab row kept in step with a ViewPager through one page-change listener that it registers.
 * setViewPager builds tabs from the page titles when the layout supplies none, makes each tab flip
 * to its page, and forwards every pager event to the listener given to setOnPageChangeListener.
 * Scroll events store position and offset, and onDraw uses them to slide the underline between
 * tabs.
 */
package com.jalleren.majorapp.view.ui.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随ViewPager的标签栏：标签取布局中的子View，没有时按adapter的页标题生成；点标签翻到该页，下划线随翻页移动
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int SELECTED_COLOR = 0xff0fcbc8;
    private static final int NORMAL_COLOR = 0xff666666;

    private ViewPager pager;
    /**
     * Called after the strip has updated itself. It is read on each event, so it may be set before
     * or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegate;
    /**
     * The left page of the current scroll, and offset is the fraction of the way to the next page.
     */
    private int position;
    private float offset;
    private final Paint paint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns drawing on so the underline appears.
        setWillNotDraw(false);
        paint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Needs the pager's adapter to be set already. Generated tabs share the width equally
        // through weight 1.
        if (getChildCount() == 0) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setText(pager.getAdapter().getPageTitle(i));
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Child i flips to page i, so tabs supplied by the layout must be in the same order as
            // the pages.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PagerSlidingTabStrip.this.position = position;
                offset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Places the underline and colours on the current page before any scroll event arrives.
        position = pager.getCurrentItem();
        select(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    private void select(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
            // Only TextViews are recoloured; other tab views get only the selected state.
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Clamped so that a position past the last tab draws under the last tab.
        View tab = getChildAt(Math.min(position, getChildCount() - 1));
        float left = tab.getLeft(), right = tab.getRight();
        // Moves both edges toward the next tab: tabs at 0–100 and 100–300 with offset 0.5 give a
        // bar from 50 to 200.
        if (offset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // A 2 dp bar along the bottom edge.
        canvas.drawRect(left, getHeight() - 2 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
    }
}
