/*
 * Holds one question row of a paper summary: type, print id, text, group name and knowledge
 * points.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

/**
 * 试卷做题情况题目列表
 */
public class QuestionReview {
    public int id;
    //题型id
    public int typeId;
    //题型名字
    public String typeName;
    public String printId;
    public String context;
    //题目所在的组名
    public String groupName;
    //知识点
    public List<String> knowledgepoints;
}
