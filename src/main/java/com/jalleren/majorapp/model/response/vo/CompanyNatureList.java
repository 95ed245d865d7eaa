/*
 * Pairs one company nature name with an integer ratio.
 */
package com.jalleren.majorapp.model.response.vo;

public class CompanyNatureList {
    public String companyNature;
    public int ratio;
}
