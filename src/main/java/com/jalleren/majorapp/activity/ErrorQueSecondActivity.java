/*
 * Copies the extras sent for the next mistake into the extra names the parent screen works with,
 * then lets the parent build the page. The rewriting is done before super.onCreate so the new
 * extras are already in the intent when the parent's creation code runs.
 */
package com.jalleren.majorapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.model.response.vo.MistakeRequest;

/**
 * 下一道错题
 * 错题详情页面的“下一题”带着下一题的内容打开本页；本页按错题详情页面读取的参数显示该题，按钮与错题详情相同
 */
public class ErrorQueSecondActivity extends ErrorQueBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        MistakeRequest request = new MistakeRequest();
        request.paperId = intent.getStringExtra("paperId");
        request.number = intent.getStringExtra("number");
        request.subjectId = intent.getStringExtra("subjectId");
        request.knowledgePointId = intent.getStringExtra("knowledgepointId");
        request.topicType = intent.getStringExtra("topictype");
        intent.putExtra("mistake_request", JSON.toJSONString(request));
        // The serial extra must hold a decimal integer string, because a missing or non-numeric
        // value makes parseInt throw.
        intent.putExtra("mistake_serial", Integer.parseInt(intent.getStringExtra("serial")));
        intent.putExtra("mistake_complete", intent.getBooleanExtra("complete", false));
        intent.putExtra("plan_MistakeId", intent.getIntExtra("planMistakeId", 0));
        super.onCreate(savedInstanceState);
    }
}
