/*
 * Pairs a study-day count, kept as a String, with a name.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 需要学习的天数
 */
public class TestNumberValue {
    //学习的天数
    public String number;
    public String name;
}
