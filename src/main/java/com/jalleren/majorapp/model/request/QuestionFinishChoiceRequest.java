package com.jalleren.majorapp.model.request;

import java.util.List;

/**
 * Body of api/question/finish/choice: the chosen answers of each child question, in childIds order.
 */
public class QuestionFinishChoiceRequest {
    public int planQuestionId;
    public List<String> answers;
    public List<Integer> childIds;
    public int studyMinute;
}
