/*
 * Holds one course video's id, sequence number, title and URL.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 课程视频
 */
public class Videos {
    public int id;
    public int sequence;
    public String title;
    public String videoUrl;
}
