/*
 * Holds a province's id and name as Strings, whereas HotProvince keeps the id as an int.
 */
package com.jalleren.majorapp.model.response.vo;

public class Province {
    public String provinceId;   //省的id
    public String provinceName; //省名
}
