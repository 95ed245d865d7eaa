/*
 * Lists the subjects that have mistakes as two-line rows showing each subject's mastery count. Row
 * views are recycled, and item_text_row is inflated only when no view is offered.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.SubjectMistakes;

/**
 * One row per subject with mistakes: its name and how many of them are mastered.
 */
public class MistakeSubjectAdapter extends ArrayAdapter<SubjectMistakes> {

    public MistakeSubjectAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_text_row, parent, false);
        }
        // With completeCount 3 out of a total of 10, the info line reads "已掌握 3/10".
        SubjectMistakes subject = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_text_title)).setText(subject.subjectName);
        ((TextView) convertView.findViewById(R.id.item_text_info)).setText("已掌握 " + subject.completeCount + "/" + subject.total);
        return convertView;
    }
}
