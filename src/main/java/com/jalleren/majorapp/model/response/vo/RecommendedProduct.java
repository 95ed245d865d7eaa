/*
 * Holds one recommended product's id, name and image.
 */
package com.jalleren.majorapp.model.response.vo;

public class RecommendedProduct {
    public int id;
    public String name;
    public String img;
}
