/*
 * Reply whose data field is a list of MistakeName items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.MistakeName;

import java.util.List;

public class MistakeDetailResponse extends BaseResponse {
    public List<MistakeName> data;
}
