/*
 * Holds one reply with its author, the user replied to, its text and time, and its like state.
 */
package com.jalleren.majorapp.model.response.vo;

public class ReplyComment {
    public String id;
    public String userId;
    public String userImg;
    public String userNickName;
    public String replyToId;
    public String replyToNickName;
    public String content;
    public String createTime;
    public boolean like;
    /**
     * The like count is kept as a String.
     */
    public String likeCount;

}
