/*
 * Pairs a picture id with its URL, both as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class Pictures {
    public String id;
    public String pictureUrl;
}
