/*
 * Reply whose colleges field is a list of Colleges items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Colleges;

import java.util.List;

public class CollegeListResponse extends BaseResponse {
    public List<Colleges> colleges;
}
