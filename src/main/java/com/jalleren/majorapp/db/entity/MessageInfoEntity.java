/*
 * Maps one row of the cymk_messages table, keeping a database-generated key next to a separate
 * msg_id string, plus title, publish window, type, content and status, all as text. Only status
 * has a setter, so once ORMLite fills an entity from a row, callers can change just that field
 * before writing it back. Most other fields are read through getters; publishStartTime is stored
 * and printed but has no getter.
 */
package com.jalleren.majorapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cymk_messages")
public class MessageInfoEntity {
    /**
     * Assigned by the database on insert and independent of msgId, so a message has both a local
     * key and its own message id.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "msg_id")
    private String msgId;
    @DatabaseField(columnName = "msg_title")
    private String msgTitle;
    /**
     * Both publish times are strings, so any comparison or ordering on them follows their text
     * format rather than date values.
     */
    @DatabaseField(columnName = "publish_start_time")
    private String publishStartTime;
    @DatabaseField(columnName = "publish_end_time")
    private String publishEndTime;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "status")
    private String status;

    public int getId() {
        return id;
    }

    /**
     * Changing status here only alters the object; the table changes once the entity is updated
     * through a DAO.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getPublishEndTime() {
        return publishEndTime;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MessageInfoEntity{" +
                "id=" + id +
                ", msgId='" + msgId + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", publishStartTime='" + publishStartTime + '\'' +
                ", publishEndTime='" + publishEndTime + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
