/*
 * Reply with a list of QuestionReview items in questions and a medalCode string.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.QuestionReview;

import java.util.List;

public class QuestionReviewListResponse extends BaseResponse {
    public List<QuestionReview> questions;
    public String medalCode;
}
