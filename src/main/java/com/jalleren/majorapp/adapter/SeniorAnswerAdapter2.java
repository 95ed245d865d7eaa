package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.SeniorAnswer;

/**
 * Questions put to seniors, each under the senior it was asked of, with the answer once given.
 */
public class SeniorAnswerAdapter2 extends ArrayAdapter<SeniorAnswer> {

    public SeniorAnswerAdapter2(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_senior, parent, false);
        }
        SeniorAnswer answer = getItem(position);
        SeniorAdapter.bindSenior(getContext(), convertView, answer.seniorUserImg, answer.seniorUserNickName,
                answer.seniorCollegeName + " " + answer.collegeEntryYear + "级 " + answer.seniorMajorName);
        ((TextView) convertView.findViewById(R.id.item_senior_tag)).setText(answer.answered ? answer.answerTime + " 回答" : answer.createTime);
        ((TextView) convertView.findViewById(R.id.item_senior_question)).setText("问：" + answer.question);
        ((TextView) convertView.findViewById(R.id.item_senior_answer)).setText(answer.answered ? "答：" + answer.answer : "等待学长回答");
        // Concatenated so the ints are shown as text, not read as resource ids.
        ((TextView) convertView.findViewById(R.id.item_senior_count)).setText("赞 " + answer.likeCount + "   评论 " + answer.commentCount);
        return convertView;
    }
}
