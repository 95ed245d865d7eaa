/*
 * Holds one reviewed question with its pictures, listening data, video, nested sub-questions and
 * scores; each sub-question's own data and scores sit in the QuestionChildren objects in children.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

/**
 * 试题回顾题目列表
 */
public class QuestionDetail {
    public int id;
    public int typeId;
    public String typeName;
    public int detailTypeId;
    public List<QuestionPictures> pictures;
    public String translation;
    public String listeningUrl;
    public String listeningContext;
    public String notchoiceFinished;
    public QuestionVideoInfo video;
    public List<QuestionChildren> children;
    public String context;
    //题目满分
    public int perfectScore;
    //我的得分
    public int answerScore;
    /**
     * These ids of the neighboring questions are ints, so they read 0 when unset rather than null.
     */
    public int lastQuestionId;
    public int nextQuestionId;
}
