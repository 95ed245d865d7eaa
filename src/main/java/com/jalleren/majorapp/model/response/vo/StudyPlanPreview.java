/*
 * Holds a study plan's overview: name, subject, target score gain, day count, dates, progress,
 * knowledge points and per-day stats in dayStats.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class StudyPlanPreview {
    public int planId;
    //计划名字
    public String planName;
    public String subjectName;
    //目标提分分数
    public String aimRaiseScore;
    //预计完成天数
    public int totalCount;
    public String subjectId;
    //计划开始时间
    public String beginDate;
    //计划结束时间
    public String endDate;
    //进度
    public String progress;
    //完成了多少天
    public String day;
    //访问当日任务的值
    public String totalIndex;
    /**
     * The knowledge point ids are held in one String, next to their names below.
     */
    public String knowledgepointIds;
    //知识点名字
    public String knowledgepointNames;
    //完成的总数
    public int totalStudyCount;
    /**
     * Today's index is a String, like totalIndex.
     */
    public String todayIndex;
    //每日情况
    public List<DateStats> dayStats;

}
