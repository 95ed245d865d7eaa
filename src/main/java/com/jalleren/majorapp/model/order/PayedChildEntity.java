/*
 * Holds one paid order item with image, name, time, date, sirName, integer flags and ids, and
 * makes it Parcelable. writeToParcel writes childImage, name, sirName, time, date, classId and
 * subjectId, and the Parcel constructor reads them in that same order. classFlag and dropFlag are
 * set through the constructor or setters, dropFlag taking one of the STATUS_DROP_FALG_* constants.
 * PayedEntity rebuilds lists of these through CREATOR.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PayedChildEntity implements Parcelable, Comparable {

    /**
     * Zero is the default for an int field, so a newly created instance starts in this state.
     */
    public static final int STATUS_DROP_FALG_NORMAL =  0;
    public static final int STATUS_DROP_FALG_APPLY_ING =1;//申请中
    public static final int STATUS_DROP_FALG_END =2;//退课结束
    private int classFlag;//  是否开课 1、已开课 0、未开课
    private int dropFlag;//  退课状态，取值见 STATUS_DROP_FALG_*
    private String childImage;
    private String name;
    private String time;
    private String date;
    private String sirName;
    private int productId;
    private int classId;
    private int subjectId;

    public PayedChildEntity() {
    }
    /**
     * Parameter order is childImage, name, time, date, sirName, which is not the order the Parcel
     * uses, so the two must not be matched by position.
     */
    public PayedChildEntity(String childImage, String name,String time, String date, String sirName,int classFlag,int dropFlag) {
        this.childImage = childImage;
        this.time = time;
        this.name = name;
        this.date = date;
        this.sirName = sirName;
        this.classFlag=classFlag;
        this.dropFlag=dropFlag;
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
        // sirName goes before time and date here, and the Parcel constructor reads in this order
        // rather than the public constructor's order.
        dest.writeString(this.childImage);
        dest.writeString(this.name);
        dest.writeString(this.sirName);
        dest.writeString(this.time);
        dest.writeString(this.date);
        dest.writeInt(this.classId);
        dest.writeInt(this.subjectId);

    }

    /**
     * Reads five strings and then two ints exactly as written; classFlag, dropFlag and productId
     * are not assigned here and keep 0, which for dropFlag equals STATUS_DROP_FALG_NORMAL.
     */
    protected PayedChildEntity(Parcel in) {
        this.childImage = in.readString();
        this.name = in.readString();
        this.sirName = in.readString();
        this.time=in.readString();
        this.date=in.readString();
        this.classId=in.readInt();
        this.subjectId=in.readInt();
    }

    public static final Creator<PayedChildEntity> CREATOR = new Creator<PayedChildEntity>() {
        @Override
        public PayedChildEntity createFromParcel(Parcel source) {
            return new PayedChildEntity(source);
        }

        @Override
        public PayedChildEntity[] newArray(int size) {
            return new PayedChildEntity[size];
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

    public String getSirName() {
        return sirName;
    }

    public void setSirName(String sirName) {
        this.sirName = sirName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Prints classFlag and dropFlag alongside the strings, while productId and subjectId are
        // left out of the text.
        return "PayedChildEntity{" +
                "classId=" + classId +
                ", childImage='" + childImage + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", sirName='" + sirName + '\'' +
                ", classFlag=" + classFlag+
                ", dropFlag=" + dropFlag+
                '}';
    }

    public int getClassFlag() {
        return classFlag;
    }

    public void setClassFlag(int classFlag) {
        this.classFlag = classFlag;
    }

    /**
     * Compare the result with the STATUS_DROP_FALG_* constants, for example 1 while a request is
     * in progress.
     */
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
