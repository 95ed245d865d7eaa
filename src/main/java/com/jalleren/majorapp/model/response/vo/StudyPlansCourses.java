/*
 * Holds one course in a study plan: plan course id, name, image, price, learner count, minutes,
 * teacher and finish state.
 */
package com.jalleren.majorapp.model.response.vo;

public class StudyPlansCourses {
    //计划课程ID
    public int planCourseId;
    //课程名字
    public String name;
    //课程图片
    public String img;
    //价格
    public String price;
    //学习人数
    public String studyCount;
    //分钟数
    public String minutes;
    public String teacher;
    public String courseId;
    /**
     * The finish state is kept as a String, not a boolean.
     */
    public String studyFinished;

}
