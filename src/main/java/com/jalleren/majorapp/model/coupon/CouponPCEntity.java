/*
 * Pairs one coupon parent with its list of child rules so the pair can pass through a Parcel as
 * one unit. writeToParcel writes the parent first and then the child list. The Parcel constructor
 * reads them back in that same order.
 */
package com.jalleren.majorapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponPCEntity implements Parcelable,Comparable {
    private CouponParentEntity Parent;
    private List<CouponChildEntity> Child;

    public CouponPCEntity(CouponParentEntity parent, List<CouponChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    protected CouponPCEntity(Parcel in) {
        // The class loader lets readParcelable find CouponParentEntity's CREATOR, and this read
        // must come before the list read to match the write order.
        Parent = in.readParcelable(CouponParentEntity.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList through CouponChildEntity.CREATOR, and
        // returns null when writeTypedList was given a null list.
        Child = in.createTypedArrayList(CouponChildEntity.CREATOR);
    }

    public static final Creator<CouponPCEntity> CREATOR = new Creator<CouponPCEntity>() {
        @Override
        public CouponPCEntity createFromParcel(Parcel in) {
            return new CouponPCEntity(in);
        }

        @Override
        public CouponPCEntity[] newArray(int size) {
            return new CouponPCEntity[size];
        }
    };

    public CouponParentEntity getParent() {
        return Parent;
    }

    public void setParent(CouponParentEntity parent) {
        Parent = parent;
    }

    public List<CouponChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<CouponChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "CouponPCEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(Parent,i);
        parcel.writeTypedList(Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
