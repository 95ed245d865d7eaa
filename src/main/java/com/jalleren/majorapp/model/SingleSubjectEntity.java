/*
 * Collects one subject's result: scores and targetScores, Per and Place strings for class, school,
 * city and province, the subjectId, paperId and testId keys, and an int avgKpSchedule. Every field
 * except avgKpSchedule is a String, so a caller comparing scores with targetScores or ordering
 * places must parse them first.
 */
package com.jalleren.majorapp.model;

public class SingleSubjectEntity {
    /**
     * The four Per fields and the four Place fields form matched sets over class, city, province
     * and school; nothing links a Per value to its Place value, so updating one leaves the other
     * unchanged.
     */
    private String classPer;
    private String cityPer;
    private String provincePer;
    private String schoolPer;

    private String classPlace;
    private String cityPlace;
    private String schoolPlace;
    private String provincePlace;

    private String scores;
    private String subjectName;

    /**
     * These three ids are stored independently; nothing here checks that they agree with each
     * other or with subjectName.
     */
    private String subjectId;
    private String paperId;
    private String testId;

    private String targetScores;
    /**
     * The only primitive field, so it reads as 0 rather than null when never set, and that default
     * cannot be told apart from a real 0.
     */
    private int avgKpSchedule;



    public String getClassPer() {
        return classPer;
    }

    public void setClassPer(String classPer) {
        this.classPer = classPer;
    }

    public String getCityPer() {
        return cityPer;
    }

    public void setCityPer(String cityPer) {
        this.cityPer = cityPer;
    }

    public String getProvincePer() {
        return provincePer;
    }

    public void setProvincePer(String provincePer) {
        this.provincePer = provincePer;
    }

    public String getSchoolPer() {
        return schoolPer;
    }

    public void setSchoolPer(String schoolPer) {
        this.schoolPer = schoolPer;
    }

    public String getClassPlace() {
        return classPlace;
    }

    public void setClassPlace(String classPlace) {
        this.classPlace = classPlace;
    }

    public String getSchoolPlace() {
        return schoolPlace;
    }

    public void setSchoolPlace(String schoolPlace) {
        this.schoolPlace = schoolPlace;
    }

    public String getProvincePlace() {
        return provincePlace;
    }

    public void setProvincePlace(String provincePlace) {
        this.provincePlace = provincePlace;
    }

    public String getCityPlace() {
        return cityPlace;
    }

    public void setCityPlace(String cityPlace) {
        this.cityPlace = cityPlace;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTargetScores() {
        return targetScores;
    }

    public void setTargetScores(String targetScores) {
        this.targetScores = targetScores;
    }

    public int getAvgKpSchedule() {
        return avgKpSchedule;
    }

    public void setAvgKpSchedule(int avgKpSchedule) {
        this.avgKpSchedule = avgKpSchedule;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
