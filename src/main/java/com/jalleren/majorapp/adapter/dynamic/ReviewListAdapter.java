/*
 * Lists the questions of a reviewed paper in the item_question_review row and binds them with
 * MistakeAdapter's QuestionHolder. The title, type, HTML content and knowledge points are shown,
 * but not the score rate or status icon.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.QuestionReview;

/**
 * Questions of a reviewed test paper, in the question row that MistakeAdapter also uses.
 */
public class ReviewListAdapter extends ArrayAdapter<QuestionReview> {

    public ReviewListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MistakeAdapter.QuestionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_review, parent, false);
            holder = new MistakeAdapter.QuestionHolder(convertView);
            // Hidden once at inflation; nothing in this adapter shows them again, so recycled rows
            // keep them hidden.
            holder.rateText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MistakeAdapter.QuestionHolder) convertView.getTag();
        }
        QuestionReview question = getItem(position);
        holder.bind(question.groupName, question.printId, question.typeName, question.context, question.knowledgepoints);
        return convertView;
    }
}
