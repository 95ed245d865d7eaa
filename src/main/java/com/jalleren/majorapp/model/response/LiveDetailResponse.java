/*
 * Reply whose data field holds one LiveDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.LiveDetail;

public class LiveDetailResponse extends BaseResponse {
    public LiveDetail data;
}
