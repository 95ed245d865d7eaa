/*
 * Pairs a type string with the DynamicTypeDetail shown for it.
 */
package com.jalleren.majorapp.model.response.vo;

public class DynamicData {
    public String type;
    public DynamicTypeDetail showDetail;
}
