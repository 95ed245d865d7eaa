/*
 * Scrolls itself between 0 and the header's height, with scrollTo doing the clamping. onMeasure
 * stretches the last child so that the middle children and the content fill the view once the
 * header is gone. A vertical drag past the touch slop is taken from the children when it hides
 * more of the header, or when it reveals the header while the content cannot scroll up.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 吸顶布局：第一个子View（头部）先随手指滑出，中间的子View（标签栏）停在顶部，最后一个子View（ViewPager）占满余下高度；
 * 内容滑到顶后再下拉，头部重新滑入
 */
public class MyStickyLayout extends LinearLayout {
    private final int touchSlop;
    private float lastY;

    public MyStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Middle children are subtracted but the header is not, since the header scrolls away; for
        // example, 1000px tall with a 100px tab bar gives content of 900.
        int rest = getMeasuredHeight();
        for (int i = 1; i < getChildCount() - 1; i++) {
            rest -= getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(getChildCount() - 1);
        // Re-measures only when the height changed, so a stable layout is measured once per pass;
        // with no children, getChildAt returns null.
        if (content != null && content.getLayoutParams().height != rest) {
            content.getLayoutParams().height = rest;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            // Measured from the press or from the last intercept, so small moves add up until they
            // pass the slop.
            float dy = ev.getY() - lastY;
            if (Math.abs(dy) > touchSlop && (dy < 0 && getScrollY() < getChildAt(0).getHeight()
                    || dy > 0 && getScrollY() > 0 && !canScrollUp(getChildAt(getChildCount() - 1)))) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger up gives a positive scroll: moving up 80px at scrollY 250 with a
            // 300px header asks for 330, which scrollTo clamps to 300.
            scrollBy(0, (int) (lastY - ev.getY()));
        }
        lastY = ev.getY();
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        super.scrollTo(x, Math.max(0, Math.min(y, max)));
    }

    /**
     * 头部完全显示
     */
    public void reset() {
        scrollTo(0, 0);
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only the children in sight count, e.g. the shown page of a ViewPager.
                if (child.getVisibility() == VISIBLE && child.getLeft() - group.getScrollX() < group.getWidth()
                        && child.getRight() - group.getScrollX() > 0 && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
