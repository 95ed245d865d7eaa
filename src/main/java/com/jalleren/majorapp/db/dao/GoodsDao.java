/*
 * Reads and empties the cart goods table through an ORMLite RuntimeExceptionDao taken from the
 * shared DatabaseHelper.
 */
package com.jalleren.majorapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.entity.GoodsEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * 购物车商品
 */
public class GoodsDao {

    private RuntimeExceptionDao<GoodsEntity, Integer> dao;

    public GoodsDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(GoodsEntity.class);
    }

    public List<GoodsEntity> queryGoods() {
        return dao.queryForAll();
    }

    public void clearGoods() {
        try {
            // With no where clause this deletes every row; its SQLException is rethrown unchecked,
            // like the dao's own failures.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
