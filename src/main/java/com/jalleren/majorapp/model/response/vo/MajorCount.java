/*
 * Counts one major at a college and province, with the count kept as a String.
 */
package com.jalleren.majorapp.model.response.vo;

public class MajorCount {
    public String collegeName;
    public String count;
    public String majorName;
    public String provinceName;
}
