/*
 * Holds one day of a seven-day study plan: indexes, minutes, progress, task count and knowledge
 * point plans.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

/**
 * 7日学习计划
 */
public class StudyPlan {
    /**
     * All of the counts and indexes here are Strings.
     */
    public String day;
    public String todayIndex;
    public String totalIndex;
    public String totalMinute;
    public String progress;
    public String totalTask;
    public List<KnowledgepointStudyPlans> knowledgepointStudyPlans;
}
