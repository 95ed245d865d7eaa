/*
 * Describes the live session in a notice by its anchor, id, image and title, plus an empty flag.
 */
package com.jalleren.majorapp.model.response.vo;

public class MsgLiveDetail {
    public boolean empty;
    public String liveAnchor;
    public String liveAnchorIntroduction;
    public String liveId;
    public String liveImg;
    public String liveTitle;
}
