/*
 * Reply whose data field holds one AttentionFriend, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.AttentionFriend;

public class AttentionFriendResponse extends BaseResponse {
    public AttentionFriend data;
}
