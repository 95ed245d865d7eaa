/*
 * Holds a comment with its like and reply counts plus the list of ReplyComment replies under it.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class ReplyCommentDetail {
    public String id;
    public String userId;
    public String userImg;
    public String userNickName;
    //点赞个数
    public String likeCount;
    //评论个数
    public String replyCount;
    public String content;
    public String createTime;
    public boolean like;
    public List<ReplyComment> replyList;

    /**
     * This total count is a String, separate from replyCount above.
     */
    public String totalCount;

}
