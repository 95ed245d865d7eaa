/*
 * Reply whose data field is a list of PersonalMsgDetail items, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.PersonalMsgDetail;

import java.util.List;

public class PersonalMsgResponse extends BaseResponse {
    public List<PersonalMsgDetail> data;
}
