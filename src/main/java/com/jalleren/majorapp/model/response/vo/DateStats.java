/*
 * Marks one day with a study flag and that day's progress string.
 */
package com.jalleren.majorapp.model.response.vo;

public class DateStats {
    public String day; //学习时间
    public boolean isStudyDate; //是否学习
    public String studyFinished; //每日进度
}
