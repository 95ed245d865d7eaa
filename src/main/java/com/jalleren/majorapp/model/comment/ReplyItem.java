/*
 * Holds one reply under a comment: the reply's record id, text and time, who wrote it as a user id
 * and nickname, and who it answers as a second user id and nickname. It is a plain bean of seven
 * string fields, each with a getter and a setter and no logic. CommentItem stores these in its
 * reply list.
 */
package com.jalleren.majorapp.model.comment;

public class ReplyItem {

    private String replyContent;
    private String replyNickName;
    private String replyRecordId;
    private String replyTime;
    /**
     * The reply-to pair is set separately from the author pair, and nothing here checks that a
     * nickname matches its user id.
     */
    private String replyToNickName;
    private String replyToUserId;
    private String replyUserId;

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public String getReplyRecordId() {
        return replyRecordId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyToNickName() {
        return replyToNickName;
    }

    public String getReplyToUserId() {
        return replyToUserId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyRecordId(String replyRecordId) {
        this.replyRecordId = replyRecordId;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyToNickName(String replyToNickName) {
        this.replyToNickName = replyToNickName;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
