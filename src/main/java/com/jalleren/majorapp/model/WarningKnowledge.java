/*
 * Plain data holder for one knowledge point record. It keeps an id, a name, a percentage, a state
 * and a point value, all as strings, plus a checked flag. The all-args constructor fills every
 * field at once, while the empty constructor and the setters let the fields be filled one at a
 * time.
 */
package com.jalleren.majorapp.model;

public class WarningKnowledge {

    private String id;
    private String knowledgePointName;
    /**
     * Kept as text, so any arithmetic on it must first parse it and cope with null or malformed
     * values.
     */
    private String doPercent;
    private String state;
    private String knowledgePoint;
    private boolean isChecked;

    public WarningKnowledge() {
    }

    public WarningKnowledge(String id, String knowledgePointName, String doPercent, String state
            , String knowledgePoint, boolean isChecked) {
        this.id = id;
        this.knowledgePointName = knowledgePointName;
        this.doPercent = doPercent;
        this.state = state;
        this.knowledgePoint = knowledgePoint;
        this.isChecked = isChecked;
    }

    public String getDoPercent() {
        return doPercent;
    }

    public String getId() {
        return id;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public String getState() {
        return state;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Named setChecked with the getter isChecked, following the JavaBeans boolean convention for a
     * property called checked rather than isChecked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDoPercent(String doPercent) {
        this.doPercent = doPercent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public void setState(String state) {
        this.state = state;
    }

}
