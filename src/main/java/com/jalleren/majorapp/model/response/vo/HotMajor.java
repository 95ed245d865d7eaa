/*
 * Counts one major at a college, along with its city and province names.
 */
package com.jalleren.majorapp.model.response.vo;

public class HotMajor {
    public String cityName;
    public String collegeId;
    public String collegeName;
    public int count;
    public String majorName;
    public String provinceName;
}
