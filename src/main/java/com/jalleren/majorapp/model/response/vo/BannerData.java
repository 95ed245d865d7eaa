/*
 * Describes one banner with its picture, texts, URLs and the ids it links to.
 */
package com.jalleren.majorapp.model.response.vo;

public class BannerData {
    public int articleId;       //文章id
    public String collegeIntroduction;  //学校简介
    public String collegeName;  //学校名称
    public int courseId;        //课程id
    public String introduction; //banner图简介
    /**
     * The link ids are Strings, while articleId, courseId, productId and topicId are ints that
     * default to 0 when unset.
     */
    public String linkCollegeId;
    public String linkCourseId;
    public String linkSubjectId;
    public String linkTypeId;
    public String linkUrl;
    public String pictureUrl;   //图片地址
    public int productId;   //产品id
    public String shareUrl; //分享地址
    public String title;
    public int topicId; //话题id
    public String typeCode; //跳转标识码
    public String typeName; //banner图页面名称
}
