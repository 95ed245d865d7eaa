/*
 * A flat record that DynamicTypeDetail nests as its detail. It carries article, course, live,
 * medal, college, user and topic fields side by side, and any field that is not set stays null, 0
 * or false.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class DynamicDetail {
    /**
     * aimRaiseScore is an int here, while StudyplanStatResponse keeps a field of the same name as
     * a double.
     */
    public int aimRaiseScore;
    public String articleId;    //文章id
    public String articleImg;   //文章图片
    public String articleIntroduction;
    public String articleTitle;
    public String collegeId;
    public String collegeName;
    public String courseId; // 课程id
    public String courseImg;    // 课程图片
    public String courseName;   //课程名称
    public boolean empty;
    public int id;
    public String img;      //图片
    public List<String> imgs;
    public List<String> knowlegePointNames;
    public String liveAnchor;   //主播
    public String liveAnchorIntroduction;   //主播简介
    public String liveId;
    public String liveImg;
    public String liveTitle;
    public List<String> majorNames;
    public String medalCode;
    public String medalName;
    public String name;
    public String subjectId;    //科目id
    public String teacher;      //老师名
    public List<Topic> topics;
    public int totalCount;
    public String userId;
    public String userImg;
    public String userNickName;
    public String userSourceName;
    public List<String> userTargetColleges;
}
