/*
 * Reply whose data field holds one OrderDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.OrderDetail;

public class OrderDetailResponse extends BaseResponse {
    public OrderDetail data;
}
