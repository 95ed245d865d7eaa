/*
 * List of Seniors items, with totalCount given as a string, not an int.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Seniors;

import java.util.List;

public class SeniorResponse extends BaseResponse {
    public List<Seniors> seniors;
    public String totalCount;
}
