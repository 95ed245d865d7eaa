/*
 * Reply whose question field holds one QuestionDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.QuestionDetail;

public class QuestionDetailResponse extends BaseResponse {
    public QuestionDetail question;
}
