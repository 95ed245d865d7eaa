/*
 * Carries a plain list of topic strings beside the BaseResponse fields.
 */
package com.jalleren.majorapp.model.response;

import java.util.List;

public class TopicRecommnedResponse extends BaseResponse {
    public List<String> topics;
}
