/*
 * Reply whose specialAttributes field is a list of SpecialAttributes items, plus the shared status
 * fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.SpecialAttributes;

import java.util.List;

public class CollegeSpecialAttributeResponse extends BaseResponse {
    public List<SpecialAttributes> specialAttributes;
}
