/*
 * Describes one college: its city, name, nature and rank, its minimum score and that score's year,
 * and a list of attribute tags.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class Colleges {
    public String cityName;
    public int id;
    public int minScore;
    public int minScoreYear;
    public String name;
    public String nature;
    public String rank;
    public List<String> specialAttributes;
}
