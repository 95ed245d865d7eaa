/*
 * Describes the user in a friend notice, with a source name, target colleges and an empty flag.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class MsgFriendDetail {
    public boolean empty;
    public String userId;
    public String userImg;
    public String userNickName;
    public String userSourceName;
    public List<String> userTargetColleges;
}
