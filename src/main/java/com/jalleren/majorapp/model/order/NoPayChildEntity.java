/*
 * Holds one item of an order line, with store name, image, name, new and old prices and several
 * integer ids, and makes it Parcelable. writeToParcel writes storeName, childImage, name, classId,
 * subjectId, newPrice and oldPrice in that order, and the Parcel constructor reads the same fields
 * back in the same order. NoPayEntity rebuilds lists of these through CREATOR.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class NoPayChildEntity implements Parcelable, Comparable {
    private int productId;
    private String childImage;
    private String name;
    private String storeName;
    private int classId;
    private int subjectId;
    private int dropFlag;
    /**
     * Prices are plain doubles and go through the Parcel with writeDouble and readDouble.
     */
    private double newPrice;
    private double oldPrice;

    public NoPayChildEntity() {
    }

    /**
     * Sets only the three strings and the two prices; productId, classId, subjectId and dropFlag
     * stay 0 until their setters run.
     */
    public NoPayChildEntity(String storeName, String childImage, String name,double newPrice, double oldPrice) {
        this.childImage = childImage;
        this.name = name;
        this.storeName=storeName;
        this.newPrice=newPrice;
        this.oldPrice=oldPrice;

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
        // Strings go first, then the two ints, then the two doubles; the Parcel constructor
        // depends on this exact sequence.
        dest.writeString(this.storeName);
        dest.writeString(this.childImage);
        dest.writeString(this.name);
        dest.writeInt(this.classId);
        dest.writeInt(this.subjectId);
        dest.writeDouble(this.newPrice);
        dest.writeDouble(this.oldPrice);
    }

    /**
     * Reads in writeToParcel's order: three strings, two ints, two doubles. Any field this
     * constructor does not assign keeps its Java default, 0 for the ints.
     */
    protected NoPayChildEntity(Parcel in) {
        this.storeName=in.readString();
        this.childImage = in.readString();
        this.name = in.readString();
        this.classId=in.readInt();
        this.subjectId=in.readInt();
        this.newPrice=in.readDouble();
        this.oldPrice=in.readDouble();
    }

    /**
     * Used by NoPayEntity through createTypedArrayList to rebuild each element of its child list.
     */
    public static final Creator<NoPayChildEntity> CREATOR = new Creator<NoPayChildEntity>() {
        @Override
        public NoPayChildEntity createFromParcel(Parcel source) {
            return new NoPayChildEntity(source);
        }

        @Override
        public NoPayChildEntity[] newArray(int size) {
            return new NoPayChildEntity[size];
        }
    };

    public String getChildImage() {
        return childImage;
    }

    public void setChildImage(String childImage) {
        this.childImage = childImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getDropFlag() {
        return dropFlag;
    }

    public void setDropFlag(int dropFlag) {
        this.dropFlag = dropFlag;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
