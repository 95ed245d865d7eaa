package com.jalleren.majorapp.model.response.vo;

/**
 * 正在观看
 */
public class Viewer {
    //用户id
    public String userId;
    //头像
    public String userImg;
}
