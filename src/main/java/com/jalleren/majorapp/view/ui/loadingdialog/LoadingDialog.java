/*
 * Dialog that shows the dialog_loading layout, using whatever theme the caller passes in.
 */
package com.jalleren.majorapp.view.ui.loadingdialog;

import android.app.Dialog;
import android.content.Context;

import com.jalleren.majorapp.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
    }
}
