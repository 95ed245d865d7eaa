/*
 * An event holding a flag string and a needUpdate boolean, both set by the single constructor and
 * changeable later through setters. The constructor takes needUpdate before flag. It extends the
 * raw BaseEvent type.
 */
package com.jalleren.majorapp.model.events;

/**
 * 进度改变事件
 */

public class ProgressEvent extends BaseEvent {

    private String flag;
    private boolean needUpdate;

    public ProgressEvent(boolean needUpdate, String flag) {
        this.needUpdate = needUpdate;
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
