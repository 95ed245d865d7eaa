/*
 * Binds SeniorAnswer items to rows that show either an unanswered question with a tag, or a
 * question with its answer, plus like and comment counts. The items live in the list that
 * ArrayAdapter keeps. The current user's id is read once when the adapter is built and decides
 * whether the delete icon shows on rows whose seniorUserId matches it.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.response.vo.SeniorAnswer;

public class SeniorAnswerAdapter extends ArrayAdapter<SeniorAnswer> {

    private Context context;
    private String userId;
    private UserDao dao;
    public SeniorAnswerAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter's resource.
        super(context, 0);
        this.context = context;
        dao = new UserDao(context);

        // If reading the current user throws, userId stays null, and the empty check in getView
        // treats that the same as no user.
        try {
            userId = dao.getCurrentUser().getUserId();
        }catch (Exception e){
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        class SeniorAnswerHolder {
            TextView noAnswerTitle;
            View answerView;
            TextView answerTitle;
            TextView answerContent;
            TextView noAnswerTag;

            ImageView praiseIcon;
            TextView praiseCount;

            ImageView commentIcon;
            TextView commentCount;

            ImageView deleteButton;
        }

        SeniorAnswerHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_friend_home_senior_answer, null);
            holder = new SeniorAnswerHolder();
            holder.noAnswerTitle = (TextView) convertView.findViewById(R.id.item_senior_answer_no_answer_title);

            holder.answerView = convertView.findViewById(R.id.item_senior_answer_view);
            holder.answerTitle = (TextView) convertView.findViewById(R.id.item_senior_answer_title);
            holder.answerContent = (TextView) convertView.findViewById(R.id.item_senior_answer_content);

            holder.noAnswerTag = (TextView) convertView.findViewById(R.id.item_senior_no_answer_tag);

            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_praise_count);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.item_senior_answer_praise_count);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_comment_count);
            holder.commentCount = (TextView) convertView.findViewById(R.id.item_senior_answer_comment_count);

            holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_senior_answer_btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (SeniorAnswerHolder) convertView.getTag();
        }

        // getItem reads from the list ArrayAdapter keeps itself, since the constructor passes
        // none.
        SeniorAnswer seniorAnswer = getItem(position);

        // Each branch sets the visibility of all four text views, so a recycled row switches
        // cleanly between the unanswered and answered forms.
        if (!seniorAnswer.answered){
            holder.noAnswerTitle.setText(seniorAnswer.question);
            holder.noAnswerTitle.setVisibility(View.VISIBLE);
            holder.noAnswerTag.setVisibility(View.VISIBLE);
            holder.answerTitle.setVisibility(View.GONE);
            holder.answerContent.setVisibility(View.GONE);

        }else {
            holder.answerTitle.setText(seniorAnswer.question);
            holder.answerContent.setText(seniorAnswer.answer);
            holder.noAnswerTitle.setVisibility(View.GONE);
            holder.noAnswerTag.setVisibility(View.GONE);
            holder.answerTitle.setVisibility(View.VISIBLE);
            holder.answerContent.setVisibility(View.VISIBLE);
        }
        // Counts are turned into strings first because setText with a bare int would treat the
        // number as a string resource id; a likeCount of 12 shows as "12".
        holder.praiseCount.setText("" + seniorAnswer.likeCount);
        holder.commentCount.setText("" + seniorAnswer.commentCount);

        //当且仅当本人时显示删除按钮
        if (!TextUtils.isEmpty(userId)){
            // equals is called on userId, which the isEmpty check guarantees is non-null. The int
            // seniorUserId is compared as text.
            if (userId.equals("" + seniorAnswer.seniorUserId)){
                holder.deleteButton.setVisibility(View.VISIBLE);
            }else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
