/*
 * Reply whose data field is a list of EnrollList items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.EnrollList;

import java.util.List;

public class CollegeMajorEnrollListResponse extends BaseResponse {
    public List<EnrollList> data;
}
