package com.jalleren.majorapp.model;

/**
 * Holds one point's frequency, name, provinceRate and rate as Strings.
 */
public class RadarChartEntity {
    private String frequency;
    private String name;
    private String provinceRate;
    private String rate;

    public String getFrequency() {
        return this.frequency;
    }

    /**
     * The name field is read and written through the knowledgePointName accessors, so code using
     * the accessors and code using the field see different names for the same value.
     */
    public String getKnowledgePointName() {
        return this.name;
    }

    public String getProvinceRate() {
        return this.provinceRate;
    }

    public String getRate() {
        return this.rate;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setKnowledgePointName(String name) {
        this.name = name;
    }

    public void setProvinceRate(String provinceRate) {
        this.provinceRate = provinceRate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
