package com.jalleren.majorapp.model.events;

/**
 * 消息更新事件
 */

public class MsgCountEvent extends BaseEvent<Object> {
}
