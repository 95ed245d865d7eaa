/*
 * ListView that sizes itself to all its rows, leaving scrolling to its parent.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollView中的ListView：按全部行的高度测量，不在内部滚动
 */
public class ScrollInternalListView extends ListView {

    public ScrollInternalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView add up the height of
        // every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
