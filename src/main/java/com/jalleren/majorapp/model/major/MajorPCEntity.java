/*
 * Pairs one MajorParentEntity with a list of MajorChildEntity values and sends both through a
 * Parcel together. writeToParcel puts the parent first as a nested Parcelable and the child list
 * second as a typed list, and the Parcel constructor must read them back in that order, rebuilding
 * the children through MajorChildEntity.CREATOR.
 */
package com.jalleren.majorapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MajorPCEntity implements Parcelable,Comparable {

    private MajorParentEntity Parent;
    private List<MajorChildEntity> Child;

    /**
     * Keeps the caller's objects by reference rather than copying them.
     */
    public MajorPCEntity(MajorParentEntity majorParentEntity,List<MajorChildEntity> majorChildEntity){
        this.Parent=majorParentEntity;
        this.Child=majorChildEntity;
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
        dest.writeParcelable(this.Parent, flags);
        // The typed list holds a size followed by each element's own fields; a null list is stored
        // as size -1.
        dest.writeTypedList(this.Child);
    }

    protected MajorPCEntity(Parcel in) {
        this.Parent = in.readParcelable(MajorParentEntity.class.getClassLoader());
        // Returns null when the stored size was -1, otherwise a fresh ArrayList built element by
        // element with the CREATOR.
        this.Child = in.createTypedArrayList(MajorChildEntity.CREATOR);
    }

    public static final Creator<MajorPCEntity> CREATOR = new Creator<MajorPCEntity>() {
        @Override
        public MajorPCEntity createFromParcel(Parcel source) {
            return new MajorPCEntity(source);
        }

        @Override
        public MajorPCEntity[] newArray(int size) {
            return new MajorPCEntity[size];
        }
    };

    public MajorParentEntity getParent() {
        return Parent;
    }

    public void setParent(MajorParentEntity Parent) {
        this.Parent = Parent;
    }

    /**
     * Returns the stored list itself, so edits made through it change this entity.
     */
    public List<MajorChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<MajorChildEntity> Child) {
        this.Child = Child;
    }

    @Override
    public String toString() {
        return "MajorPCEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }

}
