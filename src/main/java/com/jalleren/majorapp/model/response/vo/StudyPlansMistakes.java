/*
 * Holds one wrong question in a plan with its ids, number, type, text, difficulty, score rate and
 * status.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 计划错题列表
 */
public class StudyPlansMistakes {
    public int planMistakeId;
    public int mistakeId;
    /**
     * childId and paperId are Strings, while mistakeId and subjectId are ints.
     */
    public String childId;
    public String number;
    public int subjectId;
    public String typeName;
    public String context;
    public String paperId;
    //难度值
    public double difficulty;
    //准确率
    public double scoreRate;
    public int mistakeStatusId;
    public String mistakeStatusName;
    /**
     * The finish state is kept as a String.
     */
    public String studyFinished;
}
