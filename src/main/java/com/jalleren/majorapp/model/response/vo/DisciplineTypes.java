/*
 * Pairs an integer id with a display name.
 */
package com.jalleren.majorapp.model.response.vo;

public class DisciplineTypes {
    public int id;  //科目id
    public String name; //科目名字
}
