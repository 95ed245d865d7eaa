/*
 * Carries a major's name and id, and can be passed between Android components as a Parcelable.
 */
package com.jalleren.majorapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One child row: a major's id and its display name.
 */
public class MajorChildEntity implements Parcelable {

    private String name;
    private int id;

    public MajorChildEntity() {
    }

    /**
     * Reads name and then id, the same order writeToParcel writes them; changing one order without
     * the other corrupts the fields.
     */
    protected MajorChildEntity(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MajorChildEntity> CREATOR = new Creator<MajorChildEntity>() {
        @Override
        public MajorChildEntity createFromParcel(Parcel source) {
            return new MajorChildEntity(source);
        }

        @Override
        public MajorChildEntity[] newArray(int size) {
            return new MajorChildEntity[size];
        }
    };
}
