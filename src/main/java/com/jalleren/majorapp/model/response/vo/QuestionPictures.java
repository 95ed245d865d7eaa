/*
 * Pairs a question picture's id with its URL.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 图片
 */
public class QuestionPictures {
    public int id;
    public String pictureUrl;
}
