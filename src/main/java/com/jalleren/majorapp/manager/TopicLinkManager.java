/*
 * Turns dynamic text into a SpannableString whose #title# marks link to the topic detail screen.
 * setTopicText first calls buildTopicText so every topic appears at least once, then puts a span
 * on every occurrence of each mark.
 */
package com.jalleren.majorapp.manager;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.model.response.vo.Topic;
import com.jalleren.majorapp.utils.SpanLinkMovementMethod;

import java.util.List;

/**
 * 动态内容中的话题（#标题#）显示为可点击的链接，点击进入话题详情
 */
public class TopicLinkManager {

    private static TopicLinkManager instance;

    public static TopicLinkManager getInstance() {
        if (instance == null) {
            instance = new TopicLinkManager();
        }
        return instance;
    }

    /**
     * 内容里没有写出的话题以 #标题# 补在开头
     */
    public String buildTopicText(Context context, String content, List<Topic> topics) {
        StringBuilder text = new StringBuilder();
        for (Topic topic : topics) {
            String mark = "#" + topic.topicTitle + "#";
            // Marks already in the content are not added again: content "hi #A#" with topics A and
            // B becomes "#B#hi #A#".
            if (content == null || !content.contains(mark)) {
                text.append(mark);
            }
        }
        return text.append(content == null ? "" : content).toString();
    }

    public void setTopicText(final Context context, String content, TextView textView, List<Topic> topics) {
        // With no topics the TextView is left untouched and is not even given the content.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        String text = buildTopicText(context, content, topics);
        SpannableString spannable = new SpannableString(text);
        for (final Topic topic : topics) {
            String mark = "#" + topic.topicTitle + "#";
            // The search resumes after the end of the previous match, so repeated marks each get
            // their own span and none overlap.
            for (int start = text.indexOf(mark); start >= 0; start = text.indexOf(mark, start + mark.length())) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // topicId must be a decimal integer, or parseInt throws when the link is
                        // tapped.
                        TopicDetailActivity.start(context, Integer.parseInt(topic.topicId));
                    }
                }, start, start + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
        // A link movement method is needed for taps to reach ClickableSpan.onClick.
        textView.setMovementMethod(SpanLinkMovementMethod.getInstance());
    }
}
