/*
 * Reply whose data field is a list of OrderModel items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.OrderModel;

import java.util.List;

public class OrderResponse extends BaseResponse {
    public List<OrderModel> data;
}
