/*
 * Fills one table row per admission record: year, highest, lowest and provincial scores, minimum
 * rank and batch name, each copied into its text view. Records live in ArrayAdapter's own store,
 * and rows are recycled through a holder in the view tag.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.EnrollList;

public class EnrollScoreAdapter extends ArrayAdapter<EnrollList> {

    private Context context ;

    public EnrollScoreAdapter(Context context) {
        super(context, 0);
        this.context = context ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnrollHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_college, null);
            holder = new EnrollHolder();
            holder.yearText = (TextView) convertView.findViewById(R.id.item_tv_year);
            holder.maxScoreText = (TextView) convertView.findViewById(R.id.item_tv_best);
            holder.minScoreText = (TextView) convertView.findViewById(R.id.item_tv_least);
            holder.provinceScoreText = (TextView) convertView.findViewById(R.id.item_tv_average);
            holder.rankText = (TextView) convertView.findViewById(R.id.item_tv_rank);
            holder.batchText = (TextView) convertView.findViewById(R.id.item_tv_batch);
            convertView.setTag(holder);
        } else {
            holder = (EnrollHolder) convertView.getTag();
        }

        EnrollList enroll = getItem(position);
        holder.yearText.setText(enroll.year);
        holder.maxScoreText.setText(enroll.maxScore);
        holder.minScoreText.setText(enroll.minScore);
        holder.provinceScoreText.setText(enroll.provinceScore);
        // A rank of "0", empty or null is shown as "--", so a zero rank and a missing rank look
        // the same. For example, "0" shows "--" while "1520" shows "1520". The constant comes
        // first in equals, so a null minRank falls through to isEmpty instead of throwing.
        if ("0".equals(enroll.minRank) || TextUtils.isEmpty(enroll.minRank)) {
            holder.rankText.setText("--");
        } else {
            holder.rankText.setText(enroll.minRank);
        }

        holder.batchText.setText(enroll.batchName);
        return convertView;
    }

    class EnrollHolder {
        TextView yearText;
        TextView maxScoreText;
        TextView minScoreText;
        TextView provinceScoreText;
        TextView rankText;
        TextView batchText;
    }
}
