package com.jalleren.majorapp.model.response;

/**
 * promotionMoney is what the code takes off the product price.
 */
public class PromotionCodeResponse extends BaseResponse {
    public double promotionMoney;
}
