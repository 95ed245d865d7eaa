/*
 * Reply whose data field holds one ProvinceData, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.ProvinceData;

public class ProvinceResponse extends BaseResponse {
    public ProvinceData data;
}
