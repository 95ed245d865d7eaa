/*
 * Wraps a single list of provinces, which stays null until assigned.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class ProvinceData {
    public List<Province> provinceList;    //省名字和id集合
}
