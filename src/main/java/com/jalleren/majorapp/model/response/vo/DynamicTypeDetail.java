/*
 * Describes one list entry: its author, content, counts, like and friend flags, links and ids. It
 * also nests a DynamicDetail, a TopicLive list and a RecommendUser list, and DynamicData pairs it
 * with a type string.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class DynamicTypeDetail {
    public boolean advertised;
    public String articleContent;   //文章内容
    public String articleId;
    public String articleImg;
    public String articleIntroduction;  //文章简介
    public String cityName;
    public String collegeName;
    public int commentCount;
    public String content;
    public int courseId;
    public String createDate;
    public DynamicDetail detail;
    /**
     * dynamicId is a String, while id below is an int; both carry the same note, and nothing in
     * this class links the two.
     */
    public String dynamicId; //动态id
    public boolean friend;  //是否是好友
    public int id;  //动态id
    public String imgUrl;   //图片
    public boolean like;
    public int likeCount;
    public String linkUrl;
    public String majorName;
    public int productId;   //产品id
    public String provinceName;
    public boolean senior;
    public String shareUrl;
    public int topicId;
    public List<TopicLive> topicLives;
    public String typeCode;     //所属板块代码
    public String typeId;
    public String typeName; //所属板块名字
    public String userId;   //动态对象id
    public String userImg;
    public String userNickName;
    public String userSourceName;
    public List<String> userTargetColleges;
    public List<RecommendUser> users;
}
