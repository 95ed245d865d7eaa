/*
 * Builds one red, centred delete text in code and reports a tap on it to the listener as operation
 * 1. Only the view is built here; nothing in it shows or dismisses a window.
 */
package com.jalleren.majorapp.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自己回复的操作栏（放在PopupWindow中）：删除为操作1
 */
public class OperationPopWindow extends LinearLayout {
    private static final int OPERATION_DELETE = 1;

    public interface OperationListener {
        void onOperationSelected(int operationType);
    }

    private OperationListener listener;

    public OperationPopWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView delete = new TextView(context);
        // 14dp is converted with the screen density, for example to 21px at density 1.5.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        delete.setPadding(pad, pad, pad, pad);
        delete.setGravity(Gravity.CENTER);
        delete.setTextSize(16);
        delete.setTextColor(0xffff3b30);
        delete.setText("删除");
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so setOperationListener must be called before
                // the row can be tapped.
                listener.onOperationSelected(OPERATION_DELETE);
            }
        });
        addView(delete, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }
}
