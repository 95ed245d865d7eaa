/*
 * Pairs a major name with an integer ratio.
 */
package com.jalleren.majorapp.model.response.vo;

public class MajorRelateRatioMajorList {
    public String majorName;
    public int ratio;
}
