/*
 * Holds one comment: its author's id, nickname and image, its time and content, its own id, and
 * the replies made under it. Every value is a string except the reply list, which links each
 * comment to its ReplyItem objects.
 */
package com.jalleren.majorapp.model.comment;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {

    private String commentNickName;
    private String commentTime;
    private String content;
    private String id;
    /**
     * Starts as an empty ArrayList so getReplyRecordList never returns null on a fresh object,
     * though setReplyRecordList can still store null.
     */
    private List<ReplyItem> replyRecordList = new ArrayList<>();
    private String commentUserId;
    private String commentImg;

    public String getCommentImg() {
        return commentImg;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live list rather than a copy, so callers that add or remove replies change this
     * comment directly.
     */
    public List<ReplyItem> getReplyRecordList() {
        return replyRecordList;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyRecordList(List<ReplyItem> replyRecordList) {
        this.replyRecordList = replyRecordList;
    }
}
