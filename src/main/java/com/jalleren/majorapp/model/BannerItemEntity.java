/*
 * Describes one banner entry: a college name and introduction, a picture URL and a link URL, plus
 * four link ids for a college, course, subject and link type. Every field is a String, so ids
 * arrive and leave as text and no numeric parsing or validation happens here; each field is null
 * until its setter runs.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;

public class BannerItemEntity implements Serializable {

    private String collegeIntroduction;
    private String collegeName;
    /**
     * The four link ids are independent fields; nothing here requires any of them to be set or
     * ties them to linkUrl.
     */
    private String linkCollegeId;
    private String linkCourseId;
    private String linkSubjectId;
    private String linkTypeId;
    private String pictureUrl;
    private String linkUrl;

    public String getCollegeIntroduction() {
        return collegeIntroduction;
    }

    public void setCollegeIntroduction(String collegeIntroduction) {
        this.collegeIntroduction = collegeIntroduction;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getLinkCollegeId() {
        return linkCollegeId;
    }

    public void setLinkCollegeId(String linkCollegeId) {
        this.linkCollegeId = linkCollegeId;
    }

    public String getLinkCourseId() {
        return linkCourseId;
    }

    public void setLinkCourseId(String linkCourseId) {
        this.linkCourseId = linkCourseId;
    }

    public String getLinkSubjectId() {
        return linkSubjectId;
    }

    public void setLinkSubjectId(String linkSubjectId) {
        this.linkSubjectId = linkSubjectId;
    }

    public String getLinkTypeId() {
        return linkTypeId;
    }

    public void setLinkTypeId(String linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
