/*
 * Study plan detail with its fields at the top level: a deleted flag, an int planId, begin and end
 * dates, today and total indexes and progress as strings, int study minutes and counts, per-day
 * stats and knowledge point plans.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.DayStats;
import com.jalleren.majorapp.model.response.vo.KnowledgepointStudyPlans;

import java.util.List;

public class StudyPlanDetailResponse extends BaseResponse {
    public boolean deleted;
    public int planId;
    public String beginDate;
    public String endDate;
    public String todayIndex;
    public String totalIndex;
    public int totalStudyMinute;
    public int totalCount;
    public int totalStudyCount;
    public String progress;
    public List<DayStats> dayStats;
    public List<KnowledgepointStudyPlans> knowledgepointStudyPlans;
}
