/*
 * A GridView that measures itself as tall as all its rows need, so inside a ScrollView it shows
 * every row instead of a scrolling slice.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * ScrollView嵌套ListView或GridView时 ，ListView或GridView会不完整显示，需要重新计算，自定义一个控件来解决
 */

public class InternalGridView extends GridView {
    public InternalGridView(Context context) {
        super(context);
    }

    public InternalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按最大高度测量，解决ScrollView 和GridView 冲突问题
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits and leaves the top two bits for
        // the mode. With AT_MOST, the grid takes the full height of its content.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
