/*
 * Same field set as ReplyAnswerCommentResponse: a comment and its ReplyComment list, with
 * likeCount and totalCount as strings.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.ReplyComment;

import java.util.List;

public class ReplyDynamicCommentResponse extends BaseResponse {
    public String userImg;
    public String userNickName;
    public String createTime;
    public String likeCount;
    public boolean like;
    public String content;
    public List<ReplyComment> replyList;
    public String totalCount;
}
