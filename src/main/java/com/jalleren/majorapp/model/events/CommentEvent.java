/*
 * A BaseEvent parameterized with Comment that adds no fields of its own.
 */
package com.jalleren.majorapp.model.events;

import com.jalleren.majorapp.model.response.vo.Comment;

public class CommentEvent extends BaseEvent<Comment> {
}
