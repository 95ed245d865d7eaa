/*
 * Holds one selectable parent item, a checked flag, a name and an id, and makes it Parcelable so
 * it can be nested inside MajorPCEntity and MajorPCCBEntity. writeToParcel and the Parcel
 * constructor move the flag as a byte, then the name, then the id, and CREATOR rebuilds instances
 * when a container calls readParcelable with this class's loader.
 */
package com.jalleren.majorapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorParentEntity implements Parcelable,Comparable {

    /**
     * Selection state that setParentIsChecked changes in place on the shared instance.
     */
    private boolean parentIsChecked;
    private String name;
    private int id;

    public MajorParentEntity() {
    }

    /**
     * Takes the flag first, then id, then name, an order that differs from MajorChildCBEntity's
     * constructor, so check argument positions when building both.
     */
    public MajorParentEntity(boolean parentIsChecked, int id, String name) {
        this.parentIsChecked = parentIsChecked;
        this.name = name;
        this.id = id;
    }

    /**
     * Must mirror writeToParcel exactly: byte, string, int; a non-zero byte becomes true.
     */
    protected MajorParentEntity(Parcel in) {
        this.parentIsChecked = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();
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
        // Encodes the boolean as 1 or 0 in a single byte, since the reading side compares that
        // byte against zero.
        dest.writeByte(this.parentIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    public static final Creator<MajorParentEntity> CREATOR = new Creator<MajorParentEntity>() {
        @Override
        public MajorParentEntity createFromParcel(Parcel source) {
            return new MajorParentEntity(source);
        }

        @Override
        public MajorParentEntity[] newArray(int size) {
            return new MajorParentEntity[size];
        }
    };

    public boolean isParentIsChecked() {
        return parentIsChecked;
    }

    public void setParentIsChecked(boolean parentIsChecked) {
        this.parentIsChecked = parentIsChecked;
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
    public String toString() {
        return "MajorParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", name='" + name + '\'' +
                ", id=" + id +
                '}';
    }
}
