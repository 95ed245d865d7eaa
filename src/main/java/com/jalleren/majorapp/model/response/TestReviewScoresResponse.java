/*
 * Wraps a list of TestReviewScore entries beside the BaseResponse fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.TestReviewScore;

import java.util.List;

public class TestReviewScoresResponse extends BaseResponse {
    public List<TestReviewScore> scores;
}
