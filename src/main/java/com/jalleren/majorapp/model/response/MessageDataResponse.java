/*
 * Reply whose data field holds one MessageData, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.MessageData;

public class MessageDataResponse extends BaseResponse {
    public MessageData data;
}
