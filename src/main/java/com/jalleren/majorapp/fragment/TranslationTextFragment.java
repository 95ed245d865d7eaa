package com.jalleren.majorapp.fragment;

import com.jalleren.majorapp.model.response.vo.QuestionDetail;

/**
 * Shows the translation of the question in the "data" argument (QuestionDetail JSON).
 */
public class TranslationTextFragment extends ListeningTextFragment {

    @Override
    public String getTitle() {
        return "译文";
    }

    @Override
    protected String getText(QuestionDetail detail) {
        return detail.translation;
    }
}
