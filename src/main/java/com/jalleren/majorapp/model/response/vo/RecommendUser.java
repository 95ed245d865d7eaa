/*
 * Describes one recommended user with avatar, nickname, province, city, college and major. The
 * comrade flag reads false when unset.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 推荐用户
 */
public class RecommendUser {
    public String userId;
    //true代表你现在关注
    public boolean comrade;
    //头像
    public String userImg;
    //昵称
    public String userNickName;
    public String provinceName;
    //城市名字
    public String cityName;
    //大学名字
    public String collegeName;
    //专业名字
    public String majorName;

}
