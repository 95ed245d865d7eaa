/*
 * A dialog with a title and a score field that keeps its finish button disabled and grey until the
 * field holds an accepted score. On each change, a TextWatcher checks the trimmed text. Empty
 * input disables the button. A value of two or more digits starting with 0 shows a toast and
 * clears the field. Any other input enables the button in another colour. The layout is fixed in
 * the constructor, and the setContentView overrides do nothing.
 */
package com.jalleren.majorapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.ToastUtil;

/**
 * 专业对话框
 */
public class MyMajorDialog extends Dialog {
    private TextView titleText;
    private EditText scoreEdit;
    private TextView finishButton;

    /**
     * Context
     */
    private Context context;

    /**
     * context is assigned before initView because initView and the watcher read colours through
     * it.
     */
    public MyMajorDialog(Context context) {
        super(context, R.style.MajorDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.major_dialog, null);
        titleText = (TextView) view.findViewById(R.id.tv_dialogtitle);
        scoreEdit = (EditText) view.findViewById(R.id.edt_score);
        scoreEdit.setCursorVisible(false);
        finishButton = (TextView) view.findViewById(R.id.tv_dialog_finish);
        // The button starts disabled because the field starts empty and the watcher runs only on
        // later edits.
        finishButton.setEnabled(false);
        finishButton.setTextColor(context.getResources().getColor(R.color.gray));
        /**
         * EditText监听
         */
        scoreEdit.addTextChangedListener(scoreWatcher);
        // The super call is needed because this class's setContentView overrides ignore their
        // arguments.
        super.setContentView(view);
    }

    public View getTitleView() {
        return titleText;
    }

    /**
     * Returns View, so callers cast it to EditText to read the score.
     */
    public View getScoreEdit() {
        return scoreEdit;
    }

    public void setFinishClickListener(View.OnClickListener click) {
        finishButton.setOnClickListener(click);
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    /**
     * 分数框的监听
     */
    private TextWatcher scoreWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so input made only of spaces counts as empty.
            String etScore = scoreEdit.getText().toString().trim();
            if (etScore.equals("")) {
                finishButton.setEnabled(false);
                finishButton.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (etScore.length() > 1 && etScore.startsWith("0")) {
                finishButton.setEnabled(false);
                finishButton.setTextColor(context.getResources().getColor(R.color.gray));
                ToastUtil.show(context, "请输入正确分数");
                // Clearing the field fires this watcher again with empty text, which takes the
                // first branch and leaves the button disabled.
                scoreEdit.setText("");
            } else {
                finishButton.setEnabled(true);
                finishButton.setTextColor(context.getResources().getColor(R.color.bg_status_bar));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
