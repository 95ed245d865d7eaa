/*
 * Pairs a list of Topics with a total count kept as a String.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Topics;

import java.util.List;

public class TopicsResponse  extends BaseResponse {
    public List<Topics> topics;
    public String totalCount;
}
