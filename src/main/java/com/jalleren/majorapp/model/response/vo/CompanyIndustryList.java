/*
 * Pairs one company industry name with an integer ratio.
 */
package com.jalleren.majorapp.model.response.vo;

public class CompanyIndustryList {
    public String companyIndustry;
    public int ratio;
}
