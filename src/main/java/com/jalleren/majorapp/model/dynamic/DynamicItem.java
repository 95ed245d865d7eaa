package com.jalleren.majorapp.model.dynamic;

/**
 * One dynamic in a user's list. create_date is the creation time in milliseconds, as text.
 */
public class DynamicItem {
    private String id;
    private String img;
    private String content;
    private String create_date;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}
