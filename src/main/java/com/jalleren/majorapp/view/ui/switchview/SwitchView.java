/*
 * Toggle drawn as a rounded track with a white knob placed by position, from 0 when closed to 1
 * when open. With a listener set, a tap only reports the request, and the switch changes only when
 * someone calls setOpened or setOpenedAnimated. Without a listener, a tap animates the switch
 * itself.
 */
package com.jalleren.majorapp.view.ui.switchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时只通知监听器（打开或关闭的请求），由监听器调用setOpenedAnimated改变状态；没有监听器时直接切换
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onOpened(View view);

        void onClosed(View view);
    }

    /**
     * opened picks the track colour at once. position moves the knob and can lag behind opened
     * while an animation runs.
     */
    private boolean opened;
    private float position;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    setOpenedAnimated(!opened);
                } else if (opened) {
                    listener.onClosed(SwitchView.this);
                } else {
                    listener.onOpened(SwitchView.this);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // Jumps straight to the end position with no animation.
        position = opened ? 1 : 0;
        invalidate();
    }

    public void setOpenedAnimated(boolean opened) {
        this.opened = opened;
        // Starts from the current position, so reversing mid-way continues from where the knob is.
        // The animation lasts 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(position, opened ? 1 : 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(opened ? 0xff0fcbc8 : 0xffdddddd);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(0xffffffff);
        // The knob radius is r minus 2 px. Its centre runs from r to w minus r, so w 100 and h 40
        // put it at 20 when closed and 80 when open.
        canvas.drawCircle(r + (w - h) * position, r, r - 2, paint);
    }
}
