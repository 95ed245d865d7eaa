/*
 * Holds one test result: ranks and percentages at class, school, city and province level, scores,
 * the correct rate, a Comprehensive summary and per-subject points. Every numeric value here is a
 * String, so it has to be parsed before any arithmetic.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class LastTestData {
    public String cityPer;
    public String cityPlace;
    public String classPer;
    public String classPlace;
    /**
     * This class extends nothing, so code and message are plain fields of its own and not
     * inherited from BaseResponse.
     */
    public String code;
    public Comprehensive comprehensive;
    public String correctRate;  //正确率
    public String message;
    public String mistakeTotal; //错题数
    public String number;
    public String paperGroupId; //考试id
    public String paperGroupName;   //试卷名
    public String provincePer;  //省百分比
    public String provincePlace;
    public String provinceTotal;
    public String schoolPer; //全校百分比
    public String schoolPlace;
    public String scores;   //预估分
    public List<SubjectPoint> subjectPointsList;
    public String targetScores; //目标分
    public String totalScore;   //总分
    public String yearSerialCounts; //试卷总数
}
