package com.jalleren.majorapp.model.events;

/**
 * 主页刷新完成事件
 */

public class MainRefreshCompleteEvent extends BaseEvent<Object>{
}
