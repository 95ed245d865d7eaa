/*
 * Reply whose data field is an ArrayList of CourseChapter, declared as the concrete type.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.CourseChapter;

import java.util.ArrayList;

public class CourseChapterListResponse extends BaseResponse {
    public ArrayList<CourseChapter> data;
}
