/*
 * Holds one live session: id, title, type, image, viewer count and status.
 */
package com.jalleren.majorapp.model.response.vo;

public class TopicLive {
    public String id;
    public String title;
    //直播类型
    public int type;
    public String img;
    //观看人数
    public int joinCount;
    //直播状态
    public int liveStatus;

}
