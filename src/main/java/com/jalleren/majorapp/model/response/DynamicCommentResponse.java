/*
 * Reply whose commentList field is a list of Comment items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Comment;

import java.util.List;

public class DynamicCommentResponse extends BaseResponse {
    public List<Comment> commentList;
}
