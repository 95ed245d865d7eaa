/*
 * Wraps one coupon rule string so it can be passed inside a Parcel and handled as a Comparable.
 * The Parcel constructor reads back the single string that writeToParcel writes. CREATOR lets the
 * Android framework rebuild single instances and arrays.
 */
package com.jalleren.majorapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponChildEntity implements Parcelable, Comparable{
    private String rule;

    public CouponChildEntity() {
    }

    public CouponChildEntity(String rule) {
        this.rule = rule;
    }

    /**
     * Must read in the same order that writeToParcel writes; here that is only the rule string.
     */
    protected CouponChildEntity(Parcel in) {
        rule = in.readString();
    }

    public static final Creator<CouponChildEntity> CREATOR = new Creator<CouponChildEntity>() {
        @Override
        public CouponChildEntity createFromParcel(Parcel in) {
            return new CouponChildEntity(in);
        }

        @Override
        public CouponChildEntity[] newArray(int size) {
            return new CouponChildEntity[size];
        }
    };

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        return "CouponChildEntity{" +
                "rule='" + rule + '\'' +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rule);
    }
}
