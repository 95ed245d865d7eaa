/*
 * Describes one knowledge point as a tree node that has MistakeName children, an open flag, and
 * counts and status as Strings.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class MistakeKnowledge {
    public List<MistakeName> child;
    public String doPercent;
    public String id;
    public String itemCount;
    public String knowledgePoint;
    public String knowledgePointName;
    public boolean open;
    public String paperId;
    public String status;
}
