/*
 * Holds one recommended college's id and name, plus yes/no flags that default to false.
 */
package com.jalleren.majorapp.model.response.vo;

public class RecommendedCollege {
    public int collegeId;
    public String collegeName;
    public boolean moeDirectly;
    public boolean is985;
    public boolean is211;
    public boolean target;
}
