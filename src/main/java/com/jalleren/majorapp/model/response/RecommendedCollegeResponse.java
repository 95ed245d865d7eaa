/*
 * Reply whose collegeList field is a list of RecommendedCollege items, plus the shared status
 * fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.RecommendedCollege;

import java.util.List;

public class RecommendedCollegeResponse extends BaseResponse {
    public List<RecommendedCollege> collegeList;
}
