/*
 * College detail reply whose fields sit at the top level, not in a data wrapper. It covers the
 * profile and share link, the minimum score with its year, male and female ratios as ints,
 * household distributions, key majors, first-rate disciplines and contact details.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.HouseHoldDistributions;
import com.jalleren.majorapp.model.response.vo.Major;

import java.util.List;

public class CollegeDetailResponse extends BaseResponse {
    public String name;
    public String nature;
    public String cityName;
    public String introduction;
    public String shareUrl;
    public boolean target;
    public int minScore;
    public int minScoreYear;
    public List<String> specialAttributes;
    public boolean employmentData;
    public int maleRatio;
    public int femaleRatio;
    public List<HouseHoldDistributions> houseHoldDistributions;
    public List<Major> keyMajors;
    public List<String> firstRateDisciplines;
    public String enrollPhone;
    public String email;
    public String address;
    public String officialSite;
}
