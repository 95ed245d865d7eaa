/*
 * Wraps one RecommendedProduct, and the field stays null until it is assigned.
 */
package com.jalleren.majorapp.model.response.vo;

public class AttentionFriend {
    public RecommendedProduct recommendedProduct;
}
