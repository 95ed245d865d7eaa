/*
 * Holds one cloze item with its id, content, analysis, answer row count and sub-number.
 */
package com.jalleren.majorapp.model.response.vo;

public class Clozes {
    public String analysis;
    public int answerRows;
    public String content;
    public int id;
    public String smallNo;  //小序号
}
