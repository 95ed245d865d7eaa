/*
 * Describes one recommended user with an int userId, an image string, a nickname and a
 * targetColleges string, and can be Java-serialized. targetColleges is a single String rather than
 * a list, so any splitting into separate colleges happens outside this class; userId reads 0 until
 * set.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;

public class RecommendedComradesEntity implements Serializable {

    private String targetColleges;
    private int userId;
    private String userImg;
    private String userNickName;

    public String getTargetColleges() {
        return targetColleges;
    }

    public void setTargetColleges(String targetColleges) {
        this.targetColleges = targetColleges;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
