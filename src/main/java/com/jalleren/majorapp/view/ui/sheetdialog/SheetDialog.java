/*
 * Builds a dialog at the bottom of the screen as a vertical list: a hidden title row, the items in
 * call order, and a cancel row that always stays last. builder must be called first, because
 * setTitle, addSheetItem and show all use the views it creates. Tapping an item dismisses the
 * dialog and reports the item's index.
 */
package com.jalleren.majorapp.view.ui.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项框：标题、选项和“取消”，点选项时关闭并回调
 */
public class SheetDialog {

    public enum SheetItemColor {
        Black(0xff333333), Red(0xffff3b30);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface SheetItemListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView titleView;
    /**
     * Counts the items added so far, giving each item its zero-based index in call order.
     */
    private int itemCount;

    public SheetDialog(Context context) {
        this.context = context;
    }

    public SheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The title row stays hidden until setTitle gives it text.
        titleView = newItem("", Color.GRAY);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        TextView cancel = newItem("取消", SheetItemColor.Black.color);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no listener is told.
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog = new Dialog(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width at the bottom, as tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public SheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public SheetDialog addSheetItem(String text, SheetItemColor color, final SheetItemListener listener) {
        // Title and cancel are not counted, so the first item is 0 and the second 1, whatever
        // their colours.
        final int which = itemCount++;
        TextView item = newItem(text, color.color);
        // Items go above the cancel row, which stays last.
        content.addView(item, content.getChildCount() - 1);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newItem(String text, int color) {
        TextView item = new TextView(context);
        // 14 dp of padding in pixels; the text size 16 is in sp.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(color);
        item.setText(text);
        return item;
    }
}
