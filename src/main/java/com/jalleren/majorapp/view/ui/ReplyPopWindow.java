/*
 * Builds an input row in code: a weighted EditText with a send text beside it. clearData and
 * getFocus act on the field only; neither touches the button's enabled state.
 */
package com.jalleren.majorapp.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 留言/回复输入栏（放在PopupWindow中）：发送时按钮先停用，内容交给ReplyListener，请求结束后由调用方btnEnable
 */
public class ReplyPopWindow extends LinearLayout {

    public interface ReplyListener {
        void reply(String replyContent);
    }

    private final EditText editText;
    private final TextView sendBtn;
    private ReplyListener listener;

    public ReplyPopWindow(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setHint("说点什么吧");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendBtn = new TextView(context);
        sendBtn.setPadding(pad, pad, pad, pad);
        sendBtn.setTextColor(0xff0fcbc8);
        sendBtn.setText("发送");
        addView(sendBtn);
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is passed untrimmed, so spaces alone count as non-empty and disable the
                // button until btnEnable runs; the reply call runs either way, so an empty string
                // reaches the listener too.
                String content = editText.getText().toString();
                // An empty text sends nothing, so the button stays usable.
                sendBtn.setEnabled(content.isEmpty());
                // There is no null check, so setReplyListener must be called before the first tap.
                listener.reply(content);
            }
        });
    }

    public void setReplyListener(ReplyListener listener) {
        this.listener = listener;
    }

    public void btnEnable() {
        sendBtn.setEnabled(true);
    }

    public void clearData() {
        editText.setText("");
    }

    public void getFocus() {
        // Focus comes first so that showSoftInput has a focused field to attach the keyboard to.
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
