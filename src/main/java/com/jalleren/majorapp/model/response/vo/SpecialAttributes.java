/*
 * Pairs a special attribute id with its name.
 */
package com.jalleren.majorapp.model.response.vo;

public class SpecialAttributes {
    public int id; //特殊属性id
    public String name; //名字
}
