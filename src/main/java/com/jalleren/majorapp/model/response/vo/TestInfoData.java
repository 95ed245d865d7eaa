package com.jalleren.majorapp.model.response.vo;

import java.util.List;

/**
 * subjectInfoList stays null until assigned; scores and number are Strings, not numbers.
 */
public class TestInfoData {
    //班级ID
    public String classId;
    //学校id
    public String schoolId;
    //省份ID
    public String provinceId;
    //城市ID
    public String cityId;
    //组ID
    public String paperGroupId;
    //组所有科目总分
    public String scores;
    //需要学习的天数
    public String number;
    //分组科目列表
    public List<TestInfo> subjectInfoList;
    //组名字
    public String division;
}
