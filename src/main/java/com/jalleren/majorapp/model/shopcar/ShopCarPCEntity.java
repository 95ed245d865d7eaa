/*
 * Groups one cart parent (a store) with its list of child goods items, so a store and its goods
 * can be passed as a single Parcelable. Parceling nests the two: the parent is written with its
 * class name through writeParcelable, and the children as a typed list that is rebuilt with
 * ShopCarChildEntity.CREATOR.
 */
package com.jalleren.majorapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述：购物车父项和子项之间集合
 */

public class ShopCarPCEntity implements Parcelable, Comparable {

    private ShopCarParentEntity Parent;
    private List<ShopCarChildEntity> Child;

    public ShopCarPCEntity(ShopCarParentEntity parent, List<ShopCarChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public ShopCarParentEntity getParent() {
        return Parent;
    }

    public void setParent(ShopCarParentEntity parent) {
        Parent = parent;
    }

    public List<ShopCarChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<ShopCarChildEntity> child) {
        Child = child;
    }

    /**
     * Always 0, so sorting leaves the groups in their current order.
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
     * Must read in the order writeToParcel writes: parent first, then the child list. A null child
     * list written with writeTypedList comes back as null rather than an empty list.
     */
    protected ShopCarPCEntity(Parcel in) {
        Parent = in.readParcelable(ShopCarParentEntity.class.getClassLoader());
        Child = in.createTypedArrayList(ShopCarChildEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Parent, flags);
        dest.writeTypedList(Child);
    }

    public static final Creator<ShopCarPCEntity> CREATOR = new Creator<ShopCarPCEntity>() {
        @Override
        public ShopCarPCEntity createFromParcel(Parcel in) {
            return new ShopCarPCEntity(in);
        }

        @Override
        public ShopCarPCEntity[] newArray(int size) {
            return new ShopCarPCEntity[size];
        }
    };

    @Override
    public String toString() {
        return "ShopCarPCEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }
}
