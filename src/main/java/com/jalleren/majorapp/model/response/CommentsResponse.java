/*
 * Reply whose data field holds one CommentDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.CommentDetail;

public class CommentsResponse extends BaseResponse {
    public CommentDetail data;
}
