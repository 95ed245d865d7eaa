/*
 * Page of DynamicData items in dynamics, with totalCount given as an int.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.DynamicData;

import java.util.List;

public class DynamicResponse extends BaseResponse {
    public List<DynamicData> dynamics;
    public int totalCount;
}
