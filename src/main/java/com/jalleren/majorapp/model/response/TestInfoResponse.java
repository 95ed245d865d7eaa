/*
 * Wraps a single TestInfoData object beside the BaseResponse fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.TestInfoData;

public class TestInfoResponse extends BaseResponse {
    public TestInfoData data;
}
