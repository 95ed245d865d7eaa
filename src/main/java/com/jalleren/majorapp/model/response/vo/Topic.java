/*
 * Pairs a topic id with its title, both as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class Topic {
    public String topicId;
    public String topicTitle;
}
