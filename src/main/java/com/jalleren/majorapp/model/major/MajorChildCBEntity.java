/*
 * Holds one selectable child item made of an id, a name and a checked flag, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel and the protected Parcel constructor
 * carry those three fields in the same order, and CREATOR is the hook the framework and
 * MajorPCCBEntity use to rebuild instances from a Parcel.
 */
package com.jalleren.majorapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorChildCBEntity implements Parcelable,Comparable {

    /**
     * Mutable selection state; setChildIsChecked changes it in place, so any list holding this
     * same instance sees the new value.
     */
    private boolean childIsChecked;
    private String name;
    private int id;

    public MajorChildCBEntity(){}

    /**
     * Argument order is id, name, checked, unlike MajorParentEntity, whose constructor takes the
     * flag first.
     */
    public MajorChildCBEntity(int id, String name, boolean childIsChecked) {
        this.name = name;
        this.id = id;
        this.childIsChecked = childIsChecked;

    }

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean childIsChecked) {
        this.childIsChecked = childIsChecked;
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
        return "MajorChildCBEntity{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", childIsChecked=" + childIsChecked +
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
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false; the Parcel constructor turns
        // any non-zero byte back into true.
        dest.writeByte(this.childIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.id);

    }

    /**
     * Reads byte, string, int in exactly the order writeToParcel wrote them; changing the order on
     * one side only would make every later read pick up the wrong bytes.
     */
    protected MajorChildCBEntity(Parcel in) {
        this.childIsChecked = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();

    }

    public static final Creator<MajorChildCBEntity> CREATOR = new Creator<MajorChildCBEntity>() {
        @Override
        public MajorChildCBEntity createFromParcel(Parcel source) {
            return new MajorChildCBEntity(source);
        }

        @Override
        public MajorChildCBEntity[] newArray(int size) {
            return new MajorChildCBEntity[size];
        }
    };
}
