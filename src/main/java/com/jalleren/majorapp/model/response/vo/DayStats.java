/*
 * Holds one day and its progress, without the study flag that DateStats carries.
 */
package com.jalleren.majorapp.model.response.vo;

public class DayStats {
    public String day; //学习时间
    public String studyFinished; //每日进度
}
