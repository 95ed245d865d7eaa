/*
 * Reply whose subjectMistakes field is a list of SubjectMistakes items, plus the shared status
 * fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.SubjectMistakes;

import java.util.List;

public class MistakeSubjectListResponse extends BaseResponse {
    public List<SubjectMistakes> subjectMistakes;
}
