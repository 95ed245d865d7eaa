/*
 * A BaseEvent parameterized with ReplyComment that adds no fields of its own.
 */
package com.jalleren.majorapp.model.events;

import com.jalleren.majorapp.model.response.vo.ReplyComment;

public class ReplyCommentEvent extends BaseEvent<ReplyComment> {
}
