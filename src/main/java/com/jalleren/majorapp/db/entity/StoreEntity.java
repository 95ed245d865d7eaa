/*
 * Maps one row of cymk_store: a generated id, a store name and a supplier id. The goods collection
 * is not a column. ORMLite fills it with the GoodsEntity rows whose store_id matches this id, the
 * reverse side of GoodsEntity's store field.
 */
package com.jalleren.majorapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * 店铺实体类
 */
@DatabaseTable(tableName = "cymk_store")
public class StoreEntity {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "store_name")
    private String storeName; // 店铺名称
    @DatabaseField(columnName = "supplier_id")
    private int supplierId;

    /**
     * Has no initializer, so it stays null on a store created with new rather than read through
     * ORMLite.
     */
    @ForeignCollectionField
    private Collection<GoodsEntity> goods;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getSupplierId() {
        return supplierId;
    }

    @Override
    public String toString() {
        return "StoreEntity{" +
                "id=" + id +
                ", name='" + storeName + '\'' +
                ", goods=" + goods +
                '}';
    }
}
