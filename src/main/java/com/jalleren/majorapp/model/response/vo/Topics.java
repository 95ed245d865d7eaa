/*
 * Holds one topic's content, title, image, dynamic count and int id.
 */
package com.jalleren.majorapp.model.response.vo;

public class Topics {
    public String content;
    public String title;
    public String img;
    public int dynamicCount;
    public int topicId;
}
