/*
 * Holds a course summary behind private fields. Each of its nine fields has exactly one plain
 * getter and one plain setter. The class implements Serializable so Java serialization can write
 * it as a whole.
 */
package com.jalleren.majorapp.model.response.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes that id, and older serialized copies then fail to read.
 */
public class PaySuccessEntity implements Serializable {
    private String id;
    private String img;
    private List<String> knowledgePointNames;
    private String minutes;    //学习分钟
    private String name;    //课程名称
    /**
     * price, minutes and studyCount are Strings, so any arithmetic on them needs parsing first.
     */
    private String price;
    private String studyCount;
    private String subjectId;
    private String teacher;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<String> getKnowledgePointNames() {
        return knowledgePointNames;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here; that list must
     * also be serializable for this object to serialize.
     */
    public void setKnowledgePointNames(List<String> knowledgePointNames) {
        this.knowledgePointNames = knowledgePointNames;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
