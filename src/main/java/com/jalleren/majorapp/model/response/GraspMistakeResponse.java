/*
 * Reply whose data field holds one GraspMistake, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.GraspMistake;

public class GraspMistakeResponse extends BaseResponse {
    public GraspMistake data;
}
