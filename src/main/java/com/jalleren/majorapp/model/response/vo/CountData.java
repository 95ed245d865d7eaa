/*
 * Bundles the major and province count lists with a close time kept as a String.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class CountData {
    public String hotspotCloseTime;
    public List<MajorCount> majorCountList;
    public List<ProvinceCount> provinceCountList;
}
