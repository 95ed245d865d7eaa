/*
 * Maps one row of the cymk_goods table through ORMLite annotations: prices, a category id and its
 * text, an image string and the owning store. The store link is stored as store_id. Because
 * foreignAutoRefresh is set, reading a goods row also loads the full StoreEntity. StoreEntity's
 * foreign collection is the reverse side of this link.
 */
package com.jalleren.majorapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品实体类
 */
@DatabaseTable(tableName = "cymk_goods")
public class GoodsEntity {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "class_ctx")
    private String classCtx;

    @DatabaseField(columnName = "new_price")
    private double newPrice;
    @DatabaseField(columnName = "old_price")
    private double oldPrice;
    @DatabaseField(columnName = "img")
    private String image; // 商品图片

    /**
     * canBeNull lets a goods row exist without a store; the column holds only the store's id, not
     * its fields.
     */
    @DatabaseField(columnName = "store_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private StoreEntity store;// 所属店铺

    @DatabaseField(columnName = "class_id")
    private int classId;

    public String getClassCtx() {
        return classCtx;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public int getClassId() {
        return classId;
    }

    @Override
    public String toString() {
        return "GoodsEntity{" +
                "id=" + id +
                ", class_ctx='" + classCtx + '\'' +
                ", new_price='" + newPrice + '\'' +
                ", old_price='" + oldPrice + '\'' +
                ", img='" + image + '\'' +
                ", store=" + store +
                '}';
    }
}
