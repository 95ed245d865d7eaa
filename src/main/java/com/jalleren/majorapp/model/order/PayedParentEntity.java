/*
 * Holds the header of a paid order, a name, an order number and an id string, and is Parcelable so
 * PayedEntity can nest it. writeToParcel and the Parcel constructor move name, orderNum and id as
 * strings in that order, and CREATOR rebuilds instances when the container reads its parent.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PayedParentEntity implements Parcelable, Comparable {

    private String orderNum;
    private String id;


    private String name;

    public PayedParentEntity() {
    }

    /**
     * Takes the name before the order number; id stays null until setId is called.
     */
    public PayedParentEntity(String name, String orderNum) {

        this.name = name;
        this.orderNum = orderNum;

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

        // Three strings in a fixed order: name, orderNum, id; the Parcel constructor reads them by
        // position, so both sides must change together.
        dest.writeString(this.name);
        dest.writeString(this.orderNum);
        dest.writeString(this.id);
    }

    /**
     * Mirrors writeToParcel exactly; a null string written there comes back as null here.
     */
    protected PayedParentEntity(Parcel in) {

        this.name = in.readString();
        this.orderNum = in.readString();
        this.id = in.readString();
    }

    public static final Creator<PayedParentEntity> CREATOR = new Creator<PayedParentEntity>() {
        @Override
        public PayedParentEntity createFromParcel(Parcel source) {
            return new PayedParentEntity(source);
        }

        @Override
        public PayedParentEntity[] newArray(int size) {
            return new PayedParentEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public String toString() {
        return "PayedParentEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", orderNum='" + orderNum + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
