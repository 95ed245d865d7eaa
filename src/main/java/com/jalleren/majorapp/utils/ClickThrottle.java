/*
 * Decides from a single app-wide timestamp whether a click counts: it counts only if 500 ms or
 * more have passed since the previous call.
 */
package com.jalleren.majorapp.utils;

/**
 * 描述： 点击事件去抖
 */

public class ClickThrottle {

    public static long lastClickTime = 0;

    /**
     * 避免在500毫秒内点击两次
     * 防抖动
     * 两次点击只允许一次生效
     * @return 是否允许点击生效
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastClickTime >= 500;
        // Updated on refused calls too, so calls at 0, 400 and 800 ms let only the first through,
        // since each gap is 400 ms.
        lastClickTime = currentTime;
        return result;
    }

}
