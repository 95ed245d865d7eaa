/*
 * Holds a subject's id and name with its completed and total counts, all as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 错题分析科目
 */
public class SubjectMistakes {
    public String subjectId;
    public String subjectName;
    //完成的数量
    public String completeCount;
    //总数
    public String total;
}
