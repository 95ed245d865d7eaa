/*
 * A TextView that swallows its own click for any gesture that hit a link.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含可点击文字（话题链接）的TextView：点中链接时，SpanLinkMovementMethod置isHaveClickableSpan，本身的点击不再触发
 */
public class ComplexTextView extends TextView {
    public boolean isHaveClickableSpan;

    public ComplexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared before super runs the movement method, so the flag only reflects the current
            // gesture.
            isHaveClickableSpan = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returns true without calling super, so no click listener fires.
        return isHaveClickableSpan || super.performClick();
    }
}
