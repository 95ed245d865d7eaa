/*
 * Describes one chapter by its id, name and sequence number, together with its list of Videos.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class CourseChapter {
    public int id;
    public String name;
    public int sequence;    //序号
    public List<Videos> videos;
}
