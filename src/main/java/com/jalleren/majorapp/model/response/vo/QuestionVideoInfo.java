/*
 * Holds question video data; id and minute are boxed Integers, so they can be null.
 */
package com.jalleren.majorapp.model.response.vo;

public class QuestionVideoInfo {
    public Integer id;
    public String title;
    public String introduction;
    public String videoUrl;
    public Integer minute;
}
