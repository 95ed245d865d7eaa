package com.jalleren.majorapp.model.request;

import java.util.List;

/**
 * Body of api/question/finish/notchoice: the self-given score of each child question, in childIds
 * order.
 */
public class QuestionFinishNotChoiceRequest {
    public int planQuestionId;
    public List<String> scores;
    public List<Integer> childIds;
    public int studyMinute;
}
