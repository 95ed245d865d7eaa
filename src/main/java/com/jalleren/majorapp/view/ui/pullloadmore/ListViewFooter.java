/*
 * Footer row that shows one load state at a time. Each State carries its own label, and setState
 * updates the label and the spinner together. The footer starts in LOADING_MORE.
 */
package com.jalleren.majorapp.view.ui.pullloadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：加载中、点击加载更多、加载失败点击重试、没有更多
 */
public class ListViewFooter extends LinearLayout {

    public enum State {
        LOADING("正在加载..."), LOADING_MORE("点击加载更多"), LOADING_FAILED("加载失败，点击重试"), NO_MORE("没有更多了");

        final String text;

        State(String text) {
            this.text = text;
        }
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private State state;

    public ListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels. At density 2 this gives 24 px of padding and a 48x48 px spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, pad * 2, pad * 2);
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        setState(State.LOADING_MORE);
    }

    public State getState() {
        return state;
    }

    /**
     * State, label and spinner change in one call, so getState always matches what is on screen.
     * The spinner is visible only in LOADING.
     */
    public void setState(State state) {
        this.state = state;
        textView.setText(state.text);
        progressBar.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
    }
}
