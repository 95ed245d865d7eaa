/*
 * Groups the course, mistake and question study-plan lists under one knowledge point id and name.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class KnowledgepointStudyPlans {
    public List<StudyPlansCourses> courses;
    public String knowledgepointId;
    public String knowledgepointName;
    public List<StudyPlansMistakes> mistakes;
    public List<StudyPlansQuestions> questions;
}
