/*
 * Holds one senior student's profile: id, image, nickname, college, entry year, major and friend
 * flag.
 */
package com.jalleren.majorapp.model.response.vo;

public class Seniors {
    public String userId;
    public String img;	    //图片
    public String nickName;
    public String collegeName;	    //大学
    public String collegeEntryYear;	    //大学年份
    public String majorName;	    //大学专业名字
    public boolean friend;	    //是否是好友，true代表是
}
