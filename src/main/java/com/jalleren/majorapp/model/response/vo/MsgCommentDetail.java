/*
 * Holds the detail of a comment notice: the comment and reply text, the linked article, dynamic
 * and question/answer fields, and an empty flag.
 */
package com.jalleren.majorapp.model.response.vo;

public class MsgCommentDetail {
    public String answer;
    public String answerId;
    public String articleId;    //文章id
    public String articleImg;
    public String articleIntroduction;
    public String articleTitle;
    public String commentContent;   //评论内容
    public String commentId;
    public String dynamicContent;
    public String dynamicDetail;
    /**
     * These are Integer, not int, so an unset id stays null.
     */
    public Integer dynamicId;   //动态/帖子id
    public Integer dynamicTypeId;
    public boolean empty;
    public String question;
    public String replyContent; //回复内容
}
