/*
 * Converts dp to pixels and runs a short horizontal slide on a view.
 */
package com.jalleren.majorapp.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * 尺寸换算与简单动画
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // gives 5px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void animateTranslationX(View view, float fromX, float toX) {
        ObjectAnimator.ofFloat(view, "translationX", fromX, toX).setDuration(200).start();
    }
}
