/*
 * Holds one comment with its author, like state and counts, plus the content, replier and target
 * of its first reply only, kept as flat fields.
 */
package com.jalleren.majorapp.model.response.vo;

public class Comment {
    public String content;
    public String createTime;
    public String firstReplierId;
    public String firstReplierNickName;
    public String firstReplyContent;
    public String firstReplyToId;
    public String firstReplyToNickName;
    public String id;
    public boolean like;
    public String likeCount;
    public String replyCount;
    public String userId;
    public String userImg;
    public String userNickName;
}
