/*
 * Pairs a major name with an integer average salary value.
 */
package com.jalleren.majorapp.model.response.vo;

public class AverageSalaryInitialMajorList {
    public int averageSalary;
    public String majorName;

}
