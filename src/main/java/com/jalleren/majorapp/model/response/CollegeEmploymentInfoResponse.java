/*
 * College employment reply whose fields sit at the top level. Headline figures are ints, each with
 * its own per-major list, and there are lists of work places, company industries and company
 * natures. Two ownership flags sit beside two products, one for a single college and one for all
 * colleges, each with an int id and a double price; allCollegeProductText is a plain string.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.AverageSalaryInitialMajorList;
import com.jalleren.majorapp.model.response.vo.CompanyIndustryList;
import com.jalleren.majorapp.model.response.vo.CompanyNatureList;
import com.jalleren.majorapp.model.response.vo.MajorRelateRatioMajorList;
import com.jalleren.majorapp.model.response.vo.OverseaExpRatioMajorList;
import com.jalleren.majorapp.model.response.vo.ThreeYearsLaterMajorList;
import com.jalleren.majorapp.model.response.vo.WorkPlaceList;

import java.util.List;

public class CollegeEmploymentInfoResponse extends BaseResponse {
    public boolean ownCollegeEmploymentData;
    public boolean ownAllEmploymentData;
    public int averageSalaryInitial;
    public int threeYearsLater;
    public int majorRelateRatio;
    public int overseaExpRatio;
    /**
     * Each per-major list follows the same order as the headline ints declared above it.
     */
    public List<AverageSalaryInitialMajorList> averageSalaryInitialMajorList;
    public List<ThreeYearsLaterMajorList> threeYearsLaterMajorList;
    public List<MajorRelateRatioMajorList> majorRelateRatioMajorList;
    public List<OverseaExpRatioMajorList> overseaExpRatioMajorList;
    public List<WorkPlaceList> workPlaceList;
    public List<CompanyIndustryList> companyIndustryList;
    public List<CompanyNatureList> companyNatureList;
    public int singleCollegeProductId;
    public int allCollegeProductId;
    public double singleCollegeProductPrice;
    public double allCollegeProductPrice;
    public String allCollegeProductText;
}
