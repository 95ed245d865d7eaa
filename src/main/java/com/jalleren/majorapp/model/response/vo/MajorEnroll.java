/*
 * Bundles lists of batches, discipline types and year strings.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class MajorEnroll {
    public List<Batches> batches;
    public List<DisciplineTypes> disciplineTypes;   //科目类别
    public List<String> years;  //年份
}
