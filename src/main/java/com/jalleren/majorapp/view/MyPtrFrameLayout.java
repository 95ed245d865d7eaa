/*
 * A pull-to-refresh frame layout that remembers whether a child asked it not to intercept touches.
 * While that flag is set, events go to dispatchTouchEventSupper instead of the pull-to-refresh
 * dispatch. The flag is cleared on ACTION_UP or ACTION_CANCEL, so each new gesture starts with
 * refresh handling.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 子View请求禁止拦截时，跳过下拉刷新的事件处理，避免滑动冲突
 */
public class MyPtrFrameLayout extends PtrClassicFrameLayout {
    /**
     * Set only through requestDisallowInterceptTouchEvent, called by children or by
     * dispatchTouchEvent itself.
     */
    private boolean disallowIntercept;

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Lifting the finger or a cancelled gesture clears the flag, so the next gesture gets
        // pull-to-refresh handling again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // The flag is read after the UP/CANCEL reset, so the last event of a gesture already takes
        // the normal pull-to-refresh path.
        if (disallowIntercept) {
            return dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        // Also passed to super, so the base class's own handling of the request still takes place.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
