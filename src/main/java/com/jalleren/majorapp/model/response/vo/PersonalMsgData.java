/*
 * Wraps the list of PersonalMsgDetail notices.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class PersonalMsgData {
    public List<PersonalMsgDetail> noticeMsgList;
}
