/*
 * Wraps a list of TestReviewSubject entries beside the BaseResponse fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.TestReviewSubject;

import java.util.List;

public class TestBackSubjectResponse extends BaseResponse {
    public List<TestReviewSubject> subjects;
}
