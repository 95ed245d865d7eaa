package com.jalleren.majorapp.model.response.vo;

/**
 * 报告分析科目列表
 */
public class SubjectPoint {
    /**
     * Places and rates are all Strings, so sorting them as text puts "10" before "9"; parse them
     * to numbers first.
     */
    public String testId;
    public String subjectId;
    public String paperId;
    //科目名字
    public String subjectName;
    //科目分数
    public String scores;
    //目标分数
    public String targetScores;
    //学校名次
    public String schoolPlace;
    //班级名次
    public String classPlace;
    //城市名次
    public String cityPlace;
    //省份名次
    public String provincePlace;
    //学校得分率
    public String schoolPer;
    //班级得分率
    public String classPer;
    //城市得分率
    public String cityPer;
    //省份得分率
    public String provincePer;
    //平均知识点得分率
    public String avgKpSchedule;
}
