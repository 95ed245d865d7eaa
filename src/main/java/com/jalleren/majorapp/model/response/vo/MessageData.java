/*
 * Summarises three message channels (comment, system and user), each with its last text, its time
 * as a String and an unread count.
 */
package com.jalleren.majorapp.model.response.vo;

public class MessageData {
    public String lastComment;  //最后一条评论
    public String lastCommentTime;  //最后一条评论时间
    public String lastSystemMessage;    //最后一条系统
    public String lastSystemMessageTime;    //最后一条系统时间
    public String lastUserMessage;  //最后一条个人
    public String lastUserMessageTime;  //最后一条个人时间
    public int unreadCommentCount;  //评论未读
    public int unreadSystemMessageCount;    //系统未读
    public int unreadUserMessageCount;  //个人未读
}
