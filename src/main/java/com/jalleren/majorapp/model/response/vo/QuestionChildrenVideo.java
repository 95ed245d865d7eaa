/*
 * Holds one sub-question video's id, title, introduction and URL.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 子题视频
 */
public class QuestionChildrenVideo {
    public int id;
    public String title;
    public String introduction;
    public String videoUrl;
}
