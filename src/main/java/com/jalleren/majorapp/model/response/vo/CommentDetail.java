/*
 * Pairs a list of Comment entries with a total count stored as a String.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class CommentDetail {
    public List<Comment> commentList;
    public String totalCount;
}
