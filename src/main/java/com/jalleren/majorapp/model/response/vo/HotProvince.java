/*
 * Pairs a province id and name with an integer ratio.
 */
package com.jalleren.majorapp.model.response.vo;

public class HotProvince {
    public int provinceId;
    public String provinceName;
    public int ratio;

}
