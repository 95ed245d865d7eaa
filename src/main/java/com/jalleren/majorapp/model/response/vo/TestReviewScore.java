/*
 * Holds score data for one question type; the scores are floats and the rate is a String.
 */
package com.jalleren.majorapp.model.response.vo;

public class TestReviewScore {
    //题型id
    public int typeId;
    //题型名字
    public String typeName;
    public float score;
    //总分
    public float perfectScore;
    //得分率
    public String scoreRate;
}
