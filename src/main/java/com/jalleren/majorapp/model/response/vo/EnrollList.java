/*
 * Holds one year's admission row, in which averageScore is an int but the other scores and the
 * rank are Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class EnrollList {
    public int averageScore;    //平均分
    public String batchName;    //批次名
    public String majorName;
    public String maxScore;
    public String minRank;  //最小排名
    public String minScore; //最小分数
    public String provinceScore;    //省分数线
    public String year; //年份
}
