/*
 * Adds nothing to ScrollInternalListView, so it measures all rows the same way.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView或其他列表中、显示全部行的ListView
 */
public class MyListView extends ScrollInternalListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
