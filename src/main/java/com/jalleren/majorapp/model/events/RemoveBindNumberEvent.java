package com.jalleren.majorapp.model.events;

/**
 * 去除绑定数字事件
 */

public class RemoveBindNumberEvent extends BaseEvent<Integer> {
}
