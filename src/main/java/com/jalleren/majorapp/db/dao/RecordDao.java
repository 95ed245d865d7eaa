/*
 * Reads and updates local message rows by id through the shared DatabaseHelper. It can also give
 * back its reference to that helper.
 */
package com.jalleren.majorapp.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.entity.MessageInfoEntity;

/**
 * 本地消息记录
 */
public class RecordDao {

    private RuntimeExceptionDao<MessageInfoEntity, Integer> dao;

    public RecordDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(MessageInfoEntity.class);
    }

    public MessageInfoEntity queryById(int id) {
        return dao.queryForId(id);
    }

    public void update(MessageInfoEntity msg) {
        dao.update(msg);
    }

    /**
     * 释放本 DAO 取得的数据库引用
     */
    public void closeDb() {
        // Lowers OpenHelperManager's use count by one; the helper is closed when the count reaches
        // zero.
        OpenHelperManager.releaseHelper();
    }
}
