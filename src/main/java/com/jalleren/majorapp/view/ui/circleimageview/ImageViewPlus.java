/*
 * Draws the ImageView's image clipped to a circle, reusing one Path object on every draw.
 */
package com.jalleren.majorapp.view.ui.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像、校徽）
 */
public class ImageViewPlus extends ImageView {
    private final Path clip = new Path();

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so the circle follows size changes. It is centred in
        // the view with a radius of half the shorter side, so a 120x80 view gets radius 40 at (60,
        // 40).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
