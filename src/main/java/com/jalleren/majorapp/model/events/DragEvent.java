package com.jalleren.majorapp.model.events;

/**
 * A drag handle was moved; high is the height in pixels the dragged area now takes.
 */
public class DragEvent extends BaseEvent {

    private int high;

    public DragEvent(int high) {
        this.high = high;
    }

    public int getHigh() {
        return high;
    }
}
