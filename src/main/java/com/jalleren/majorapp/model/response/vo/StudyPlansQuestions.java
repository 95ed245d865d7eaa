/*
 * Holds one question in a study plan with its type, difficulty, score rate, text, video flag and
 * finish state.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 计划题目列表
 */
public class StudyPlansQuestions {
    public int planQuestionId;
    public String questionId;
    public String typeName;
    //难度值
    public double difficulty;
    //准确率
    public double scoreRate;
    public String context;
    //是否有视频
    public String hasVideo;
    public String studyFinished;
}
