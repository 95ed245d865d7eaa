/*
 * Holds a subject name with its scores, target scores and average schedule, all as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class Comprehensive {
    public String avgKpSchedule;
    public String scores;
    public String subjectName;
    public String targetScores;
}
