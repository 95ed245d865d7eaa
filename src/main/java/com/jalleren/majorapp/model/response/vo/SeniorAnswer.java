package com.jalleren.majorapp.model.response.vo;

/**
 * 学长学姐提问
 */
public class SeniorAnswer {
    //提问ID
    public int id;
    //提问人
    public int userId;
    //学长学姐头像
    public String seniorUserImg;
    //学长学姐昵称
    public String seniorUserNickName;
    //提问问题
    public String question;
    //回答
    public String answer;
    //true代表已经回答
    public boolean answered;
    //大学
    public String seniorCollegeName;
    //专业
    public String seniorMajorName;
    //学生录取年份
    public String collegeEntryYear;
    //学长学姐ID
    public int seniorUserId;
    //时间
    public String createTime;
    //回答时间
    public String answerTime;
    //true点赞了
    public boolean like;
    //点赞个数
    public int likeCount;
    //评论个数
    public int commentCount;

}
