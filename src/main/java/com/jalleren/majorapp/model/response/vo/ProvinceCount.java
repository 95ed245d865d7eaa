package com.jalleren.majorapp.model.response.vo;

/**
 * 代表每个省的人数
 */
public class ProvinceCount {
    //省id
    public String provinceId;
    //省名字
    public String provinceName;
    //这个省的总人数
    public String totalCount;
}
