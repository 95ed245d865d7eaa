/*
 * Defines the local SQLite database through ORMLite. The five entity tables in TABLES are created
 * together on first open. On a version change they are all dropped and created again, so an
 * upgrade discards every stored row. DAOs get the shared helper through getHelper.
 */
package com.jalleren.majorapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalleren.majorapp.db.entity.GoodsEntity;
import com.jalleren.majorapp.db.entity.MessageInfoEntity;
import com.jalleren.majorapp.db.entity.RateEntity;
import com.jalleren.majorapp.db.entity.StoreEntity;
import com.jalleren.majorapp.db.entity.UserEntity;

import java.sql.SQLException;

/**
 * 本地数据库：用户、购物车（店铺、商品）、消息、视频播放进度
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Order of creation and dropping; an entity class gets a table only if it is listed here.
     */
    private static final Class<?>[] TABLES = {UserEntity.class, StoreEntity.class, GoodsEntity.class,
            MessageInfoEntity.class, RateEntity.class};

    /**
     * 由 OpenHelperManager 创建并共享，DAO 通过 getHelper 取得
     */
    public DatabaseHelper(Context context) {
        // Version 1; raising it runs onUpgrade on existing databases.
        super(context, "majorapp.db", null, 1);
    }

    public static DatabaseHelper getHelper(Context context) {
        // OpenHelperManager keeps one helper and counts its users; releaseHelper lowers that
        // count.
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The overridden method can't throw SQLException, so a failed table creation becomes
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // true ignores errors, so a table that is missing does not stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Tables are recreated only after every drop has run.
        onCreate(database, connectionSource);
    }
}
