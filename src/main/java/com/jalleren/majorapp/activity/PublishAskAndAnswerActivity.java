/*
 * The two start overloads fill different extras, and both onCreate and send branch on type alone.
 * "ask" gets question wording and calls askQuestion, and any other type gets answer wording and
 * calls modifyAnswer. One raw ResponseListener serves both requests, closing the screen on success
 * and keeping it open with a toast on failure.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;

import okhttp3.Request;

/**
 * Type "ask" puts a question to the senior of "senior_user_id"; type "answer" writes or rewrites
 * the answer of the question "question_id", starting from its current "answer".
 */
public class PublishAskAndAnswerActivity extends BaseActivity {

    private EditText contentView;
    private String type;

    public static void start(Context context, String seniorUserId, String type) {
        Intent intent = new Intent(context, PublishAskAndAnswerActivity.class);
        intent.putExtra("senior_user_id", seniorUserId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void start(Context context, int questionId, String answer, String type) {
        Intent intent = new Intent(context, PublishAskAndAnswerActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("answer", answer);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_ask_answer);
        type = getIntent().getStringExtra("type");
        initTitle("ask".equals(type) ? "提问" : "回答");
        initBackBtn();
        contentView = (EditText) findViewById(R.id.et_publish_ask_content);
        contentView.setHint("ask".equals(type) ? "请输入你的问题" : "请输入你的回答");
        // Fills the editor with the current answer. In the ask flow this extra is absent, and
        // setText(null) leaves the field empty.
        contentView.setText(getIntent().getStringExtra("answer"));
        findViewById(R.id.tv_publish_ask_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // Raw type, since neither request's response body is read: success only shows a toast and
        // finishes.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                showToast("提交成功");
                finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                showToast(message);
            }
        };
        if ("ask".equals(type)) {
            // The ask flow stores senior_user_id as a String, so it is parsed here. It must hold a
            // decimal integer, or parseInt throws.
            ApiClient.getInstance().askQuestion(this, content, Integer.parseInt(getIntent().getStringExtra("senior_user_id")), listener);
        } else {
            // A missing question_id falls back to 0.
            ApiClient.getInstance().modifyAnswer(this, content, getIntent().getIntExtra("question_id", 0), listener);
        }
    }
}
