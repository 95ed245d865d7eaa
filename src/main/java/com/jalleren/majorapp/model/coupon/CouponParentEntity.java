/*
 * Describes one coupon: its amount, name, request text, date, id, order price limit and range id,
 * plus two selection flags. It can be built empty, with five values that leave useCouponChecked
 * false, or with six values that set both flags. writeToParcel and the Parcel constructor move the
 * two flags as bytes and then five strings in a fixed order. orderPriceLimit and rangeId are not
 * part of that order, so a copy rebuilt from a Parcel has both set to null.
 */
package com.jalleren.majorapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponParentEntity implements Parcelable,Comparable{
    private boolean parentIsChecked;
    private boolean useCouponChecked;
    private String money;
    private String request;
    private String name;
    private String date;
    private String id;
    private String orderPriceLimit;//订单金额限制

    public String getOrderPriceLimit() {
        return orderPriceLimit;
    }

    public void setOrderPriceLimit(String orderPriceLimit) {
        this.orderPriceLimit = orderPriceLimit;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    private String rangeId;//优惠范围id

    public CouponParentEntity() {
    }

    /**
     * Leaves useCouponChecked at false and leaves id, orderPriceLimit and rangeId null; money is
     * passed before name.
     */
    public CouponParentEntity(boolean parentIsChecked, String money, String name, String request, String date) {
        this.parentIsChecked = parentIsChecked;
        this.money = money;
        this.name = name;
        this.request = request;
        this.date = date;
    }

    /**
     * Takes useCouponChecked first and parentIsChecked second, the reverse of the field order.
     * Swapping the two boolean arguments still compiles and silently inverts the flags.
     */
    public CouponParentEntity(boolean useCouponChecked, boolean parentIsChecked, String money,
                              String name, String request, String date) {
        this.parentIsChecked = parentIsChecked;
        this.useCouponChecked = useCouponChecked;
        this.money = money;
        this.name = name;
        this.request = request;
        this.date = date;
    }

    protected CouponParentEntity(Parcel in) {
        // Each flag is read as one byte, where any nonzero value means true; this matches the 1 or
        // 0 that writeToParcel writes.
        parentIsChecked = in.readByte() != 0;
        useCouponChecked = in.readByte() != 0;
        // Name comes before money both here and in writeToParcel, unlike in the constructors. If
        // the two orders ever differ, each later string lands in the wrong field.
        name = in.readString();
        money = in.readString();
        request = in.readString();
        date = in.readString();
        id = in.readString();
    }

    public static final Creator<CouponParentEntity> CREATOR = new Creator<CouponParentEntity>() {
        @Override
        public CouponParentEntity createFromParcel(Parcel in) {
            return new CouponParentEntity(in);
        }

        @Override
        public CouponParentEntity[] newArray(int size) {
            return new CouponParentEntity[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParentIsChecked() {
        return parentIsChecked;
    }

    public void setParentIsChecked(boolean parentIsChecked) {
        this.parentIsChecked = parentIsChecked;
    }

    public boolean isUseCouponChecked() {
        return useCouponChecked;
    }

    public void setUseCouponChecked(boolean useCouponChecked) {
        this.useCouponChecked = useCouponChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each flag becomes one byte. For example, a coupon with only parentIsChecked set writes 1
        // and then 0.
        parcel.writeByte((byte) (parentIsChecked ? 1 : 0));
        parcel.writeByte((byte) (useCouponChecked ? 1 : 0));
        parcel.writeString(name);
        parcel.writeString(money);
        parcel.writeString(request);
        parcel.writeString(date);
        // Exactly seven values are written: two bytes and five strings. orderPriceLimit and
        // rangeId are not among them, so both arrive as null on the receiving side.
        parcel.writeString(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CouponParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", useCouponChecked=" + useCouponChecked +
                ", money='" + money + '\'' +
                ", request='" + request + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
