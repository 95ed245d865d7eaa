/*
 * Handles touches on a TextView so that pressing a ClickableSpan selects its text and releasing on
 * it runs its onClick. The return value reports whether a span was hit, and one shared instance is
 * created on the first getInstance call. When the widget is a ComplexTextView, a hit also sets
 * that view's isHaveClickableSpan flag to true. This method never sets that flag back to false.
 */
package com.jalleren.majorapp.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalleren.majorapp.view.ComplexTextView;

/**
 *
 * 描述： SpanLinkMovementMethod
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {

    private static SpanLinkMovementMethod instance;

    public static SpanLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanLinkMovementMethod();
        }
        return instance;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean isHaveClickableSpan;
        // Only press and release are hit-tested. Moves and other actions go to Touch.onTouchEvent
        // for scrolling, and its result is returned.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is relative to the view. Removing the padding and adding the scroll
            // position turns it into layout coordinates, so the line and character offset match
            // the text under the finger.
            int x = (int) event.getX();
            int y = (int) event.getY();

            // 偏移
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            // 偏移
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();//静态文本
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // Finds the spans that cover that character offset; only the first one is acted on.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length != 0) {
                isHaveClickableSpan = true;

                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                if (widget instanceof ComplexTextView) {
                    ((ComplexTextView) widget).isHaveClickableSpan = true;
                }

            } else {
                // With no span hit, any earlier span selection is cleared and the default link
                // handling still runs, but false is returned whatever that handling reports.
                isHaveClickableSpan = false;
                Selection.removeSelection(buffer);
                super.onTouchEvent(widget, buffer, event);
            }
        } else {
            isHaveClickableSpan = Touch.onTouchEvent(widget, buffer, event);
        }

        return isHaveClickableSpan;
    }

}
