/*
 * Carries the data for one live session (stream, start time, nickname and portrait), each behind a
 * plain getter and setter. The start time is a long whose unit is not fixed here, and every String
 * field stays null until set.
 */
package com.jalleren.majorapp.model;

public class LiveBean {
    /**
     * 直播流
     */
    private String liveStream;

    /**
     * 创建直播间时间
     */
    private long livestarttime;

    /**
     * 主播昵称
     */
    private String nickname;

    /**
     * 主播头像
     */
    private String portrait;


    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }


    public long getLivestarttime() {
        return livestarttime;
    }

    public void setLivestarttime(long livestarttime) {
        this.livestarttime = livestarttime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

}
