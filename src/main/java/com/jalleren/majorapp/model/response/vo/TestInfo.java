/*
 * Holds one test entry's test, subject and paper ids with the subject name.
 */
package com.jalleren.majorapp.model.response.vo;

/**
 * 试卷列表
 */
public class TestInfo {
    public String testId;
    public String subjectId;
    public String paperId;
    //科目名字
    public String subjectName;
}
