/*
 * Lists mistaken questions as rows of item_question_review, built through the nested
 * QuestionHolder, which ReviewListAdapter also uses for its own rows. Each row gets its title,
 * type, HTML content and knowledge points from bind. It then gets the score rate and a done or
 * undone icon chosen by the complete flag given once at construction.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.Mistakes;

import java.util.List;

/**
 * Mistaken questions of one subject and test. complete marks the mastered list, whose rows carry
 * the done icon instead of the undone one.
 */
public class MistakeAdapter extends ArrayAdapter<Mistakes> {

    /**
     * Fixed for the adapter's life, so every row shows the same icon.
     */
    private boolean complete;

    public MistakeAdapter(Context context, String subjectId, String gradeId, boolean complete) {
        super(context, 0);
        this.complete = complete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored as the view's tag. A recycled row gives its
        // holder back from the tag, so the findViewById lookups run once per row view.
        QuestionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_review, parent, false);
            holder = new QuestionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuestionHolder) convertView.getTag();
        }
        Mistakes mistake = getItem(position);
        holder.bind(mistake.groupName, mistake.printId, mistake.typeName, mistake.context, mistake.knowledgepoints);
        // Shown on every bind here; ReviewListAdapter hides these two views in its own rows.
        holder.rateText.setVisibility(View.VISIBLE);
        // A scoreRate of 85 reads "得分率 85%".
        holder.rateText.setText("得分率 " + mistake.scoreRate + "%");
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusIcon.setImageResource(complete ? R.drawable.icon_done : R.drawable.icon_undone);
        return convertView;
    }

    /**
     * The question row shared with ReviewListAdapter. Question text is HTML and is shown as plain
     * styled text.
     */
    static class QuestionHolder {
        TextView titleText;
        TextView typeText;
        TextView contentText;
        TextView knowledgeText;
        TextView rateText;
        ImageView statusIcon;

        QuestionHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.item_question_title);
            typeText = (TextView) view.findViewById(R.id.item_question_type);
            contentText = (TextView) view.findViewById(R.id.item_question_content);
            knowledgeText = (TextView) view.findViewById(R.id.item_question_knowledge);
            rateText = (TextView) view.findViewById(R.id.item_question_rate);
            statusIcon = (ImageView) view.findViewById(R.id.item_question_status);
        }

        /**
         * The group prefix is dropped when groupName is null: group "阅读" with printId "3" gives
         * "阅读 第3题", and no group gives "第3题".
         */
        void bind(String groupName, String printId, String typeName, String context, List<String> knowledgepoints) {
            titleText.setText((groupName == null ? "" : groupName + " ") + "第" + printId + "题");
            typeText.setText(typeName);
            // Null or empty content clears the view, so a recycled row keeps no old text.
            contentText.setText(TextUtils.isEmpty(context) ? "" : Html.fromHtml(context));
            // Hidden for a null or empty list and made visible again otherwise, which matters
            // because row views are reused; ["A","B"] shows "知识点：A、B".
            if (knowledgepoints == null || knowledgepoints.isEmpty()) {
                knowledgeText.setVisibility(View.GONE);
            } else {
                knowledgeText.setVisibility(View.VISIBLE);
                knowledgeText.setText("知识点：" + TextUtils.join("、", knowledgepoints));
            }
        }
    }
}
