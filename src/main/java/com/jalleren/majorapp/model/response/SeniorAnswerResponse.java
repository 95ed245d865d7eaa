/*
 * Reply whose userAnswers field is a list of SeniorAnswer items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.SeniorAnswer;

import java.util.List;

public class SeniorAnswerResponse extends BaseResponse {
    public List<SeniorAnswer> userAnswers;
}
