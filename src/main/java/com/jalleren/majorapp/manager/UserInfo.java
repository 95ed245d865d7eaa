/*
 * Keeps the current user's fields in one in-memory instance. setUser refreshes only the id, token
 * and nickname. The other fields are set one at a time and cleared only by clear. Login state
 * depends only on whether a token is present.
 */
package com.jalleren.majorapp.manager;

import android.text.TextUtils;

import com.jalleren.majorapp.db.entity.UserEntity;

/**
 * 当前登录用户信息（内存中），由 UserDao.getCurrentUser 从数据库刷新
 */
public class UserInfo {

    private static UserInfo instance;

    private String userId;
    private String token;
    private String nickName;
    private String userName;
    private String userPhone;
    private String userSchool;
    private String userEmail;

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * user 为 null 表示没有登录用户
     */
    public void setUser(UserEntity user) {
        // A null user clears these three fields and leaves name, phone, school and email as they
        // were.
        userId = user == null ? null : user.getUserId();
        token = user == null ? null : user.getUserToken();
        nickName = user == null ? null : user.getNickName();
    }

    public boolean isLoggedIn() {
        // Empty and null tokens both count as logged out.
        return !TextUtils.isEmpty(token);
    }

    public void clear() {
        // Reuses setUser(null) for the three shared fields, then clears the rest.
        setUser(null);
        userName = null;
        userPhone = null;
        userSchool = null;
        userEmail = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * CAS 登录凭证：即登录时 CAS 返回的 token
     */
    public String getCasGc() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
