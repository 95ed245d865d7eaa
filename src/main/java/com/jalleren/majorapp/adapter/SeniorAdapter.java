/*
 * Binds senior rows on the shared item_senior layout. The static bindSenior fills the avatar, name
 * and info line, and SeniorAnswerAdapter2 reuses it. This adapter hides the layout's question,
 * answer and count views and adds a follow tag.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.Seniors;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

/**
 * Seniors of a college: avatar, name, entry year and major, and whether the user follows them.
 */
public class SeniorAdapter extends ArrayAdapter<Seniors> {

    public SeniorAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_senior, parent, false);
            // Hidden only at inflation: rows from this adapter never show these views, so recycled
            // rows keep them hidden.
            convertView.findViewById(R.id.item_senior_question).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_senior_answer).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_senior_count).setVisibility(View.GONE);
        }
        Seniors senior = getItem(position);
        // The info line joins the college name, the entry year followed by 级, and the major name,
        // separated by spaces.
        bindSenior(getContext(), convertView, senior.img, senior.nickName,
                senior.collegeName + " " + senior.collegeEntryYear + "级 " + senior.majorName);
        ((TextView) convertView.findViewById(R.id.item_senior_tag)).setText(senior.friend ? "已关注" : "");
        return convertView;
    }

    /**
     * Fills the avatar, name and info line that SeniorAnswerAdapter2 rows share.
     */
    static void bindSenior(Context context, View row, String img, String name, String info) {
        // Picasso loads the URL built by ImageUrls.getPhotoUrl and shows attention_header while
        // loading and after a failure. The context tag groups requests so they can be paused or
        // cancelled.
        Picasso.with(context).load(ImageUrls.getPhotoUrl(img)).placeholder(R.drawable.attention_header)
                .error(R.drawable.attention_header).tag(context).into((ImageView) row.findViewById(R.id.item_senior_header));
        ((TextView) row.findViewById(R.id.item_senior_name)).setText(name);
        ((TextView) row.findViewById(R.id.item_senior_info)).setText(info);
    }
}
