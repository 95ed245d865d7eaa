/*
 * Summarizes one study plan: name, id, done and total counts, total minutes, and progress as a
 * double.
 */
package com.jalleren.majorapp.model.response.vo;

public class StudyPlanList {
    public String name;
    public int planId;
    //完成的总数
    public int totalStudyCount;
    //总数
    public int totalCount;
    //总分钟数
    public int totalStudyMinute;
    //完成度
    public double progress;
}
