/*
 * Holds the login result behind private fields, unlike the public-field classes around it. Each of
 * the eleven fields has exactly one getter and one setter, and each accessor only reads or assigns
 * its field with no checks. The boolean fields use is-prefixed getters.
 */
package com.jalleren.majorapp.model.response.vo;

public class LoginData {
    /**
     * The booleans default to false, so a LoginData that was never set reads as unbound and not
     * senior.
     */
    private boolean bindNumber;
    private boolean bindPhone;
    /**
     * id and userId are separate Strings, and neither setter changes the other.
     */
    private String id;
    private String loginType;
    private String nickName;
    private String permissions; //权限
    private String regionId;
    private boolean senior;
    private String sex;
    private String token;
    private String userId;

    public String getId() {
        return id;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Returns the stored token as it is, which is null if setToken was never called.
     */
    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The boolean accessors use the is prefix, the JavaBeans form for boolean properties.
     */
    public boolean isBindNumber() {
        return bindNumber;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isSenior() {
        return senior;
    }

    public void setBindNumber(boolean bindNumber) {
        this.bindNumber = bindNumber;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSenior(boolean senior) {
        this.senior = senior;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Stores the given value without validation, so null or an empty string is accepted.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
