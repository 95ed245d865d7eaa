/*
 * Holds an article summary in which the id and the like, comment and view counts are all Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class Article {
    public String id;
    public String img;
    public String introduction;
    public String likeCount;
    public String title;
    public String commentCount;
    public String viewCount;
}
