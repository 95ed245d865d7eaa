/*
 * Lists questions asked of seniors on the item_senior layout. bindSenior fills in the senior, and
 * then the question, the answer or waiting text, the counts and the time are set. The delete
 * button shows only on unanswered questions whose senior is the current user. Confirming in a
 * SheetDialog calls the delete API and, on success, removes the item from the adapter.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.SeniorAnswer;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;

import okhttp3.Request;

/**
 * Questions put to seniors, each under the senior it was asked of, with the answer once given.
 * The senior may delete a question still waiting for an answer.
 */
public class SeniorAnswerAdapter2 extends ArrayAdapter<SeniorAnswer> {

    /**
     * Compared as text with each question's seniorUserId to decide whether delete is offered.
     */
    private String userId;

    public SeniorAnswerAdapter2(Context context) {
        super(context, 0);
        // Without a current user no row offers delete.
        try {
            // Any exception raised while reading the user is swallowed, not just a missing user,
            // and userId is left null.
            userId = new UserDao(context).getCurrentUser().getUserId();
        } catch (Exception e) {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_senior, parent, false);
        }
        final SeniorAnswer answer = getItem(position);
        // The time tag shows when the answer came for answered questions, and when the question
        // was asked otherwise.
        SeniorAdapter.bindSenior(getContext(), convertView, answer.seniorUserImg, answer.seniorUserNickName,
                answer.seniorCollegeName + " " + answer.collegeEntryYear + "级 " + answer.seniorMajorName);
        ((TextView) convertView.findViewById(R.id.item_senior_tag)).setText(answer.answered ? answer.answerTime + " 回答" : answer.createTime);
        ((TextView) convertView.findViewById(R.id.item_senior_question)).setText("问：" + answer.question);
        ((TextView) convertView.findViewById(R.id.item_senior_answer)).setText(answer.answered ? "答：" + answer.answer : "等待学长回答");
        // Concatenated so the ints are shown as text, not read as resource ids.
        ((TextView) convertView.findViewById(R.id.item_senior_count)).setText("赞 " + answer.likeCount + "   评论 " + answer.commentCount);
        View delete = convertView.findViewById(R.id.item_senior_delete);
        // Concatenating with "" turns seniorUserId into text for the comparison. Visibility is set
        // on every bind because rows are recycled between answered and unanswered questions.
        delete.setVisibility(!answer.answered && ("" + answer.seniorUserId).equals(userId) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SheetDialog(getContext()).builder().setTitle("确定删除此条提问？")
                        .addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                deleteQuestion(answer);
                            }
                        }).show();
            }
        });
        return convertView;
    }

    private void deleteQuestion(final SeniorAnswer answer) {
        // On success, remove drops the item, and with ArrayAdapter's default notify-on-change the
        // list refreshes. On failure the server's message is toasted and the row stays.
        ApiClient.getInstance().deleteUnansweredQuestion(getContext(), answer.id, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                remove(answer);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                ToastUtil.show(getContext(), message);
            }
        });
    }
}
