/*
 * Holds one column's float value and totalValue alongside a rateValue string and a title. Nothing
 * here relates the numbers, so any ratio between value and totalValue, or the text in rateValue,
 * is computed and kept consistent by the caller.
 */
package com.jalleren.majorapp.model;

public class Column {
    private float value;
    private String rateValue;
    private float totalValue;
    private String title;

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getRateValue() {
        return this.rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTotalValue() {
        return this.totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }
}
