/*
 * Pairs a major name with its average salary as a whole number.
 */
package com.jalleren.majorapp.model.response.vo;

public class ThreeYearsLaterMajorList {
    public String majorName;
    public int averageSalary;
}
