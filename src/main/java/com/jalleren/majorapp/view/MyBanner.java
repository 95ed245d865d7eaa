/*
 * A Banner that, on touch down, asks a chosen parent not to intercept touch events, so swipes
 * reach the banner rather than a scrolling parent. setNestParent chooses that parent; until it is
 * set, the banner behaves like a plain Banner.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

/**
 * 这个类继承于Banner，处理Banner嵌套在父布局中时的触摸冲突
 */

public class MyBanner extends Banner {
    /**
     * Parent whose interception is switched off on ACTION_DOWN and back on on ACTION_CANCEL; null
     * until setNestParent is called.
     */
    private ViewGroup nestParent;

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is passed on to Banner.
        super(context, attrs, defStyle);
    }

    //按下时禁止父布局拦截事件，取消时恢复
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_CANCEL change the parent's setting. Every event, these
        // included, is then passed on to Banner.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Passing null turns off the parent handling.
     */
    public void setNestParent(ViewGroup parent) {
        nestParent = parent;
    }
}
