/*
 * Describes one item with its text, parent text, group, type, knowledge point names, serial number
 * and score rate.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class Mistakes {
    public String context;
    public String groupName;
    public List<String> knowledgepoints;
    public String paperId;
    public String parentContext;
    public String printId;
    public double scoreRate;
    public int serial;
    public String typeName;
}
