/*
 * Reply whose data field holds one ReplyCommentDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.ReplyCommentDetail;

public class ReplyCommentResponse extends BaseResponse {
    public ReplyCommentDetail data;
}
