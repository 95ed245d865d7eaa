/*
 * Holds one row of a total ranking: num, header, name, score, school, target, an isPraise string
 * and an int userId. num and score are Strings, so sorting rows by them as text puts "10" before
 * "9"; parse them before ordering.
 */
package com.jalleren.majorapp.model;

public class TotalRankEntity {
    private String num;
    private String header;
    private String name;
    private String score;
    private String school;
    private String target;
    /**
     * Kept as a String, not a boolean, so callers compare its text; no allowed values are checked
     * here.
     */
    private String isPraise;
    private int userId;

    public TotalRankEntity() {
        super();
    }
    /**
     * Sets every field except userId, which stays 0 until setUserId is called, so rows built this
     * way carry no user id.
     */
    public TotalRankEntity(String num, String header, String name, String score, String school, String target, String isPraise) {
        super();
        this.num = num;
        this.header = header;
        this.name = name;
        this.score = score;
        this.school = school;
        this.target = target;
        this.isPraise = isPraise;
    }
    public String getNum() {
        return num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getHeader() {
        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getScore() {
        return score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    public String getSchool() {
        return school;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public String getIsPraise() {
        return isPraise;
    }
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
    public String getTarget() {
        return target;
    }
    public void setTarget(String target) {
        this.target = target;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
