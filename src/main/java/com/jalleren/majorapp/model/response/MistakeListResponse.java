/*
 * Reply whose mistakes field is a list of Mistakes items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Mistakes;

import java.util.List;

public class MistakeListResponse extends BaseResponse {
    public List<Mistakes> mistakes;
}
