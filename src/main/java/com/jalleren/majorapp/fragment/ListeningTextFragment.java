/*
 * Parses the QuestionDetail in its "data" argument and shows one text field of it in a WebView.
 * Subclasses choose the field by overriding getText and the tab title by overriding getTitle.
 */
package com.jalleren.majorapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.QuestionDetail;
import com.jalleren.majorapp.utils.DialogUtils2;

/**
 * Shows the listening text of the question in the "data" argument (QuestionDetail JSON).
 */
public class ListeningTextFragment extends BaseFragment {

    @Override
    public String getTitle() {
        return "听力原文";
    }

    /**
     * Hook for subclasses; TranslationTextFragment returns the translation instead.
     */
    protected String getText(QuestionDetail detail) {
        return detail.listeningContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_question_text, container, false);
        // The argument is JSON text, parsed with fastjson.
        QuestionDetail detail = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        String text = getText(detail);
        // Null becomes empty, so contains and formatHtml below need no null check.
        if (text == null) {
            text = "";
        }
        // Same rule as the other question content: text holding "base64" goes in whole as base64.
        if (text.contains("base64")) {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Base64-encoding the whole text for loadData keeps characters such as '#' and '%'
            // from being read as URL syntax.
            webView.loadData(Base64.encodeToString(text.getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        } else {
            // Other text is wrapped by DialogUtils2.formatHtml and loaded with a null base URL,
            // which needs no encoding step.
            webView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(text), "text/html", "UTF-8", null);
        }
        return webView;
    }
}
