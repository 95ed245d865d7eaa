package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.MajorEnroll;

/**
 * The years, batches and discipline types a college's enroll scores can be filtered by.
 */
public class CollegeEnrollListResponse extends BaseResponse {
    public MajorEnroll data;
}
