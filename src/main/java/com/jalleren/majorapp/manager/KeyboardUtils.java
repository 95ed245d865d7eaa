/*
 * Gets the input method service from the application context on each call, so callers need no
 * context of their own.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalleren.majorapp.app.ClientApplication;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardUtils {

    private static KeyboardUtils instance;

    public static KeyboardUtils getInstance() {
        if (instance == null) {
            instance = new KeyboardUtils();
        }
        return instance;
    }

    private InputMethodManager getManager() {
        return (InputMethodManager) ClientApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void toggleKeyboard() {
        // A toggle with SHOW_FORCED hides the keyboard when it is shown and shows it otherwise.
        getManager().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideKeyboard(View view) {
        // The view must be attached to a window to supply a token.
        getManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
