/*
 * Adds a data payload to the common response fields; the payload holds the comment list, which
 * starts as an empty list rather than null.
 */
package com.jalleren.majorapp.model.comment;

import com.jalleren.majorapp.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/Comment/getCommentList: one page of a user's message board.
 */
public class Comment extends BaseResponse {

    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public static class CommentData {
        private List<CommentItem> commentList = new ArrayList<>();

        public List<CommentItem> getCommentList() {
            return commentList;
        }
    }
}
