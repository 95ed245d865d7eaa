/*
 * Holds one article's detail: counts as Strings, a boolean like flag, and share and show URLs.
 */
package com.jalleren.majorapp.model.response.vo;

public class ArticleDetail {
    public String commentCount;
    public String img;
    public String introduction;
    public boolean like;
    public String likeCount;
    public String shareUrl;
    public String showUrl;
    public String title;
}
