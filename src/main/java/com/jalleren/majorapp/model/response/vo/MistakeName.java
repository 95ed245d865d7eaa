/*
 * Holds one child entry with its item count, score and score percent, all as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class MistakeName {
    public String id;
    public String itemCount;
    public String name;
    public String score;
    public String scorePer;
    public String status;
}
