package com.jalleren.majorapp.model.events;

/**
 * The message board changed; subscribers reload it. time is when it changed, in milliseconds.
 */
public class MessageEvent extends BaseEvent {

    private long time;

    public MessageEvent(long time) {
        this.time = time;
    }
}
