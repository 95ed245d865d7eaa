/*
 * Reaches the single-user table cymk_user in two ways over one shared helper. The ORMLite dao
 * loads the first row into the UserInfo singleton, while the other methods use raw SQLite calls
 * with ContentValues and cursors.
 */
package com.jalleren.majorapp.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.entity.UserEntity;
import com.jalleren.majorapp.manager.UserInfo;

import java.sql.SQLException;

/**
 * 登录用户表 cymk_user，只保存当前登录的一个用户
 */
public class UserDao {

    private static final String TABLE = "cymk_user";
    private DatabaseHelper helper;
    private RuntimeExceptionDao<UserEntity, Integer> dao;

    public UserDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
        dao = helper.getRuntimeExceptionDao(UserEntity.class);
    }

    /**
     * 从数据库刷新 UserInfo 并返回；没有登录用户时各字段为空
     */
    public UserInfo getCurrentUser() {
        UserEntity user;
        try {
            // queryForFirst gives null on an empty table, and that null is passed on to setUser.
            user = dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Every call overwrites the shared UserInfo, so any holder of it sees the new values.
        UserInfo.getInstance().setUser(user);
        return UserInfo.getInstance();
    }

    /**
     * All columns of all rows; the cursor is the caller's to close.
     */
    public Cursor queryUserCursor() {
        return helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
    }

    public void insertUser(ContentValues values) {
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void updateNickName(String nickName) {
        ContentValues values = new ContentValues();
        values.put("nickName", nickName);
        // No where clause: every row gets the new name, which here means the one stored user.
        helper.getWritableDatabase().update(TABLE, values, null, null);
    }

    public void clearUsers() {
        // Removes every row; getCurrentUser then finds none.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
