/*
 * Holds a member's profile and privacy settings. The right fields are ints whose codes are defined
 * outside this class, and they default to 0 when unset.
 */
package com.jalleren.majorapp.model.response.vo;

public class MemberInfo {
    public String bloodType;//血型
    public int cityId;
    public String cityName;
    public int commentRight;
    public String constellation;//星座
    public int division;
    public int findPhoneRight;//谁可以通过我的手机号找到我
    public String img;
    public int knowSchoolRight;
    public int knowTargetRight;
    public String name;
    public String nickName;
    public String phone;
    public int provinceId;
    public int regionId;
    public String schoolId;
    public String schoolName;
    /**
     * sex is an int here but a String in LoginData.
     */
    public int sex;
    public int userContactsRight;   //允许哪类用户向我发送消息
}
