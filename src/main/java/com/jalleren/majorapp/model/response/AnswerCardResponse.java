/*
 * Common response fields plus two answer card image urls.
 */
package com.jalleren.majorapp.model.response;

public class AnswerCardResponse extends BaseResponse {
    public String anscardUrl1;
    public String anscardUrl2;
}
