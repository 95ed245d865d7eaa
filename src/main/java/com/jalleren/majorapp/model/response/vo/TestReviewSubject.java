/*
 * Pairs a subject id with its name.
 */
package com.jalleren.majorapp.model.response.vo;

public class TestReviewSubject {
    //科目id
    public int id;
    //科目名字
    public String name;
}
