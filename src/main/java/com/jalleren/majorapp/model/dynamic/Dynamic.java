/*
 * A BaseResponse whose public list of DynamicItem entries starts out empty rather than null.
 */
package com.jalleren.majorapp.model.dynamic;

import com.jalleren.majorapp.model.response.BaseResponse;

import java.util.ArrayList;

public class Dynamic extends BaseResponse {

    public ArrayList<DynamicItem> data = new ArrayList<>();

    public ArrayList<DynamicItem> getData() {
        return data;
    }

    public void setData(ArrayList<DynamicItem> data) {
        this.data = data;
    }
}
