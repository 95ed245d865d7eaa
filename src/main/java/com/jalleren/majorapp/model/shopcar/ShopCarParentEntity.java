/*
 * Holds the store-level row of the shopping cart: whether the store is checked, the store name and
 * the store id. It is Parcelable so ShopCarPCEntity can nest it with writeParcelable, and its
 * fields are parceled in one fixed order: checked flag, name, store id.
 */
package com.jalleren.majorapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：购物车父项
 */

public class ShopCarParentEntity implements Parcelable, Comparable {
    private boolean parentIsChecked;//是否被选中
    private String name;//购物车商店名
    private int storeId;//商店id

    /**
     * Unlike ShopCarChildEntity there is no no-argument constructor, so code that builds an
     * instance must give all three values; the id comes first here but is parceled last.
     */
    public ShopCarParentEntity(int storeId,boolean parentIsChecked, String name) {
        this.parentIsChecked = parentIsChecked;
        this.storeId=storeId;
        this.name = name;
    }

    public boolean isParentIsChecked() {
        return parentIsChecked;
    }

    public void setParentIsChecked(boolean parentIsChecked) {
        this.parentIsChecked = parentIsChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public String toString() {
        return "ShopCarParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", name='" + name + '\'' +
                ", storeId=" + storeId +
                '}';
    }

    /**
     * Always 0, so every store compares equal to every other.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel field by field; the flag is stored as byte 1 or 0 and any non-zero
     * byte reads as checked.
     */
    protected ShopCarParentEntity(Parcel in) {
        parentIsChecked = in.readByte() != 0;
        name = in.readString();
        storeId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (parentIsChecked ? 1 : 0));
        dest.writeString(name);
        dest.writeInt(storeId);
    }

    public static final Creator<ShopCarParentEntity> CREATOR = new Creator<ShopCarParentEntity>() {
        @Override
        public ShopCarParentEntity createFromParcel(Parcel in) {
            return new ShopCarParentEntity(in);
        }

        @Override
        public ShopCarParentEntity[] newArray(int size) {
            return new ShopCarParentEntity[size];
        }
    };


}
