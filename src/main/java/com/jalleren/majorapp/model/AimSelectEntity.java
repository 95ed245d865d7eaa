/*
 * Pairs an int id with a ctx display string; ScoreSegment fills eight of these with ids 1 to 8 and
 * score ranges as ctx.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;

public class AimSelectEntity implements Serializable {

    private String ctx;
    private int id;

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
