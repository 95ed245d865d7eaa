/*
 * Holds one sub-question with no behavior: type, knowledge points, difficulty, text, answer
 * options, cloze items, images, analysis, video, answer-card images, and both its full score and
 * earned score.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

/**
 * 子题列表
 */
public class QuestionChildren {
    public int id;
    public int typeId;
    public String typeName;
    public String knowledgepointNames;
    //难度值
    public double difficulty;
    public String context;
    public String finish;
    public String solution;
    /**
     * The lists and the video object start as null when unset, so readers should check them before
     * iterating.
     */
    public List<Choices> choices;
    public List<Clozes> clozes;
    public List<Pictures> pictures;
    public String analysis;
    public QuestionChildrenVideo video;
    public List<String> knowledgepoints;
    //答题卡图片
    public List<String> anscardUrls;
    //题目满分
    public int perfectScore;
    //我的得分
    public int answerScore;
}
