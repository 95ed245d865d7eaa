/*
 * Empties the cart store table through an ORMLite dao taken from the shared DatabaseHelper.
 */
package com.jalleren.majorapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.entity.StoreEntity;

import java.sql.SQLException;

/**
 * 购物车店铺
 */
public class StoreDao {

    private RuntimeExceptionDao<StoreEntity, Integer> dao;

    public StoreDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(StoreEntity.class);
    }

    public void clearStores() {
        try {
            // No where clause, so every store row is deleted; a SQLException is rethrown
            // unchecked.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
