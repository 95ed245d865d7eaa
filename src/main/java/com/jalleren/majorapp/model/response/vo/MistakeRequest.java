/*
 * Bundles six String fields: the knowledge point, paper and subject ids, a number, a title and a
 * topic type.
 */
package com.jalleren.majorapp.model.response.vo;

public class MistakeRequest {
    public String knowledgePointId;
    public String number;
    public String paperId;
    public String subjectId;
    public String title;
    public String topicType;
}
