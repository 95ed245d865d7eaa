// Stand-in for Android-PickerView's OptionsPickerView: one or two linked wheels over the screen, confirm calls back.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Activity activity;
    private final FrameLayout root;
    private final TextView titleView;
    private NumberPicker wheel1, wheel2;
    private ArrayList<ArrayList<T>> options2;
    private boolean linkage, cyclic = true, cancelable;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        activity = (Activity) context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        titleView = new TextView(context);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only a confirm button is built; the library's picker also has a cancel button in this
        // bar.
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            // The third index is always 0, since this stub has at most two wheels; the library's
            // picker can show a third linked wheel.
            if (listener != null) listener.onOptionsSelect(wheel1.getValue(), options2 == null ? 0 : wheel2.getValue(), 0);
        });
        bar.addView(confirm);
        panel.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(wheels);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (options2 != null && linkage) fill(wheel2, options2.get(newVal));
        });
    }

    public void setPicker(ArrayList<T> options) {
        setPicker(options, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options2 = options2;
        this.linkage = linkage;
        fill(wheel1, options1);
        wheel2.setVisibility(options2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        if (options2 != null) fill(wheel2, options2.get(0));
    }

    private void fill(NumberPicker wheel, List<T> items) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        if (options2 != null) {
            if (linkage) fill(wheel2, options2.get(wheel1.getValue()));
            wheel2.setValue(option2);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!isShowing()) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) ((ViewGroup) root.getParent()).removeView(root);
    }
}
