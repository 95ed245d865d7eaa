/*
 * A question to a senior and its answer, with fields flattened: both users' int ids, images and
 * names, the senior's college, major and entry year, an answered flag, the answer text and time,
 * likes, comments and a share link.
 */
package com.jalleren.majorapp.model.response;

public class SeniorAnswerDetailResponse extends BaseResponse {
    public int userId;
    public String userImg;
    public String userNickName;
    public String question;
    public String createTime;
    public int seniorUserId;
    public String seniorUserImg;
    public String seniorUserNickName;
    public String seniorCollegeName;
    public String seniorMajorName;
    public String collegeEntryYear;
    public boolean answered;
    public String answer;
    public String answerTime;
    public boolean like;
    public int commentCount;
    public String shareUrl;
}
