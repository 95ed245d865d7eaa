package com.jalleren.majorapp.model.response.vo;

public class LiveDetail {
    public String content;
    public String img;
    public String liveUrl;
    public String shareUrl;
    public String showUrl;
    /**
     * status is free text, and no set of values is defined here.
     */
    public String status;
    public String title;
}
