/*
 * Pairs a course's integer id with its image string.
 */
package com.jalleren.majorapp.model.response.vo;

public class CourseInfo {
    public int id;
    public String img;
}
