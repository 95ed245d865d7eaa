/*
 * Reply whose data field holds one MemberInfo, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.MemberInfo;

public class MemberInfoResponse extends BaseResponse {
    public MemberInfo data;
}
