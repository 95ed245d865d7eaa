/*
 * Holds the header of an order: order number, order time, an id string and two payment-state
 * fields, and is Parcelable so NoPayEntity can nest it. writeToParcel and the Parcel constructor
 * carry orderNum, orderTime and id, in that order. The other fields are reached only through their
 * getters and setters.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class NoPayParentEntity implements Parcelable,Comparable {

    private String orderNum;
    private String orderTime;
    /**
     * Defaults to false until setPayOverTime is called.
     */
    private boolean payOverTime;
    private String payFlag;
    private String id;



    public NoPayParentEntity() {
    }

    /**
     * Sets only the number and time; id, payFlag and payOverTime keep their defaults (null, null,
     * false) until set.
     */
    public NoPayParentEntity(String orderNum, String orderTime) {

        this.orderNum = orderNum;
        this.orderTime = orderTime;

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
    public void writeToParcel(Parcel dest, int flags) {

        // Three strings in a fixed order; the Parcel constructor reads them positionally, so
        // inserting a field here means inserting it at the same position there.
        dest.writeString(this.orderNum);
        dest.writeString(this.orderTime);
        dest.writeString(this.id);
    }

    /**
     * Reads orderNum, orderTime, id in writeToParcel's order; payFlag and payOverTime are not
     * assigned here and keep their defaults.
     */
    protected NoPayParentEntity(Parcel in) {

        this.orderNum = in.readString();
        this.orderTime = in.readString();
        this.id = in.readString();
    }

    public static final Creator<NoPayParentEntity> CREATOR = new Creator<NoPayParentEntity>() {
        @Override
        public NoPayParentEntity createFromParcel(Parcel source) {
            return new NoPayParentEntity(source);
        }

        @Override
        public NoPayParentEntity[] newArray(int size) {
            return new NoPayParentEntity[size];
        }
    };

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public String toString() {
        return "NoPayParentEntity{" +
                "orderNum='" + orderNum + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", id=" + id+
                '}';
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public boolean isPayOverTime() {
        return payOverTime;
    }

    public void setPayOverTime(boolean payOverTime) {
        this.payOverTime = payOverTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
