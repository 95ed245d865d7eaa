/*
 * Pairs a major name with an integer ratio.
 */
package com.jalleren.majorapp.model.response.vo;

public class OverseaExpRatioMajorList {
    public String majorName;
    public int ratio;

}
