/*
 * Pairs an integer major id with the major's name.
 */
package com.jalleren.majorapp.model.response.vo;

public class Major {
    public int majorId;
    public String majorName;
}
