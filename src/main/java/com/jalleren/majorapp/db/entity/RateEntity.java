/*
 * Maps one row of cymk_rate: a generated id, a unique url and the playback position stored for it.
 */
package com.jalleren.majorapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 视频播放进度：每个视频地址一行，记录上次播放到的位置
 */
@DatabaseTable(tableName = "cymk_rate")
public class RateEntity {
    /**
     * Filled in by the database on create; RateDao.deleteRate deletes by this key.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    /**
     * Unique, so inserting a second row with the same url fails.
     */
    @DatabaseField(columnName = "url", unique = true)
    private String url;
    @DatabaseField(columnName = "position")
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
