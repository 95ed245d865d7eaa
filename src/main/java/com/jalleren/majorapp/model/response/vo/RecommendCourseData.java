/*
 * Holds one recommended course's fields. Every field is a String, including the price and the
 * study count.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 推荐课程数据
 */
public class RecommendCourseData {
    public String id;
    public String subjectId;
    public String subjectName;
    //课程名字
    public String name;
    //图片
    public String img;
    //老师
    public String teacher;
    //学习人数
    public String studyCount;
    //课程价格
    public String price;
}
