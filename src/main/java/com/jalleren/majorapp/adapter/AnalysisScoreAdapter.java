/*
 * Binds a list of score strings to list rows, one text view per row, appending a fixed suffix to
 * each score. Rows are recycled through a holder stored in the view's tag.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;

public class AnalysisScoreAdapter extends ArrayAdapter<String> {

    public AnalysisScoreAdapter(Context context) {
        // The resource id of 0 is never used, because getView inflates its own layout instead of
        // relying on ArrayAdapter's default row.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalysisScoreHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder kept in the tag lets
        // a recycled row skip the findViewById lookups.
        if (convertView == null) {
            holder = new AnalysisScoreHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_analysis_scores, parent, false);
            holder.scoreText = (TextView) convertView.findViewById(R.id.item_score);
            convertView.setTag(holder);
        } else {
            holder = (AnalysisScoreHolder) convertView.getTag();
        }
        String score = getItem(position);
        holder.scoreText.setText(score + "分");
        return convertView;
    }

    class AnalysisScoreHolder {
        TextView scoreText;
    }
}
