/*
 * Holds one goods line of the shopping cart: its checked state, image, name, goods id, current
 * price and original price. It is Parcelable so it can travel in an Intent or Bundle and be
 * carried inside the child lists of ShopCarPCEntity, and its fields are written and read back in
 * one fixed order. compareTo reports every pair as equal.
 */
package com.jalleren.majorapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：购物车子项
 */

public class ShopCarChildEntity implements Parcelable, Comparable {
    private boolean childIsChecked;//子项是否被选中
    private String childImage;//子项商品图片
    private String name;//子项名字
    private int goodId;//子项商品id
    private double newPrice;//子项现在的价钱
    private double oldPrice;//子项原价
    public ShopCarChildEntity(int goodId,boolean childIsChecked, String childImage, String name, double newPrice, double oldPrice) {
        this.childIsChecked = childIsChecked;
        this.childImage = childImage;
        this.name = name;
        this.goodId=goodId;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
    }
    /**
     * Leaves every field at its Java default: unchecked, null image and name, id 0 and both prices
     * 0.0.
     */
    public ShopCarChildEntity() {
    }

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean childIsChecked) {
        this.childIsChecked = childIsChecked;
    }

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

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    @Override
    public String toString() {
        return "ShopCarChildEntity{" +
                "childIsChecked=" + childIsChecked +
                ", childImage='" + childImage + '\'' +
                ", name='" + name + '\'' +
                ", goodId=" + goodId +
                ", newPrice=" + newPrice +
                ", oldPrice=" + oldPrice +
                '}';
    }

    /**
     * Always 0, so a sort such as Collections.sort treats all items as equal and keeps their
     * existing order.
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
     * Reads fields back in the exact order writeToParcel writes them: checked byte, image, name,
     * new price, old price, goods id. Changing one order without the other shifts every later
     * field. Any non-zero byte reads as checked.
     */
    protected ShopCarChildEntity(Parcel in) {
        childIsChecked = in.readByte() != 0;
        childImage = in.readString();
        name = in.readString();
        newPrice = in.readDouble();
        oldPrice = in.readDouble();
        goodId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goodId is written last here even though the public constructor takes it first; only the
        // order shared with the Parcel constructor matters.
        dest.writeByte((byte) (childIsChecked ? 1 : 0));
        dest.writeString(childImage);
        dest.writeString(name);
        dest.writeDouble(newPrice);
        dest.writeDouble(oldPrice);
        dest.writeInt(goodId);
    }
    /**
     * Required by Parcelable; ShopCarPCEntity passes it to createTypedArrayList to rebuild its
     * child list.
     */
    public static final Creator<ShopCarChildEntity> CREATOR = new Creator<ShopCarChildEntity>() {
        @Override
        public ShopCarChildEntity createFromParcel(Parcel in) {
            return new ShopCarChildEntity(in);
        }

        @Override
        public ShopCarChildEntity[] newArray(int size) {
            return new ShopCarChildEntity[size];
        }
    };


}
