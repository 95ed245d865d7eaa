/*
 * Hotspot reply with an updateTime string and three lists, of hot majors, hot regions and hot
 * provinces, beside the status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.HotMajor;
import com.jalleren.majorapp.model.response.vo.HotProvince;
import com.jalleren.majorapp.model.response.vo.HotRegion;

import java.util.List;

public class CollegeHotspotResponse extends BaseResponse {
    public String updateTime;
    public List<HotMajor> majorList;
    public List<HotRegion> regionList;
    public List<HotProvince> provinceList;
}
