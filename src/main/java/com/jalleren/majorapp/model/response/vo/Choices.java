/*
 * Holds one option with its text and analysis, plus separate answer and correct flags.
 */
package com.jalleren.majorapp.model.response.vo;

public class Choices {
    public String analysis;     //选项解析
    public boolean answer;      //是否为答案
    public String choice;
    public String content;
    public boolean correct;
    public int id;
}
