/*
 * Holds one notice with its title, content, times, status and type. It also has optional comment,
 * friend and live sub-details that stay null when unset.
 */
package com.jalleren.majorapp.model.response.vo;

public class PersonalMsgDetail {
    public MsgCommentDetail commentDetail;
    public String content;
    public MsgFriendDetail friendDetail;
    public String id;   //公告id
    public MsgLiveDetail liveViewDetail;
    public String msgTitle; //标题
    public String personalMessageTypeId;    //分组id
    public String publishEndTime;   //公告发布结束时间
    public String publishStartTime; //公告发布开始时间
    public String status;   //公告状态
    public String type; //公告类型
}
