/*
 * Reply whose data field is a list of MistakeKnowledge items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.MistakeKnowledge;

import java.util.List;

public class MistakeKnowledgeResponse extends BaseResponse {
    public List<MistakeKnowledge> data;
}
