package com.jalleren.majorapp.model.events;

/**
 * 改变视图
 */

public class ChangeViewEvent extends BaseEvent {
}
