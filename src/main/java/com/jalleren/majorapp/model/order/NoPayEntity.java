/*
 * Groups one NoPayParentEntity with its list of NoPayChildEntity items and parcels them together.
 * writeToParcel writes the parent as a nested Parcelable and then the children as a typed list,
 * and the Parcel constructor reads them back in that order, using the parent's class loader and
 * NoPayChildEntity.CREATOR.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoPayEntity implements Parcelable,Comparable {

    private NoPayParentEntity Parent;
    private List<NoPayChildEntity> Child;

    /**
     * Leaves both fields null; parcelling such an instance writes a null parent marker and a list
     * size of -1, and reading it back gives null for both.
     */
    public NoPayEntity(){}

    /**
     * Stores the given references unchanged, with no copy of the list.
     */
    public NoPayEntity(NoPayParentEntity parent,List<NoPayChildEntity> child){
        this.Parent=parent;
        this.Child=child;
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
        dest.writeTypedList(this.Child);
    }

    protected NoPayEntity(Parcel in) {
        this.Parent = in.readParcelable(NoPayParentEntity.class.getClassLoader());
        // A stored size of -1 gives null here; otherwise each element is rebuilt with the child
        // CREATOR into a new ArrayList.
        this.Child = in.createTypedArrayList(NoPayChildEntity.CREATOR);
    }

    public static final Creator<NoPayEntity> CREATOR = new Creator<NoPayEntity>() {
        @Override
        public NoPayEntity createFromParcel(Parcel source) {
            return new NoPayEntity(source);
        }

        @Override
        public NoPayEntity[] newArray(int size) {
            return new NoPayEntity[size];
        }
    };

    public NoPayParentEntity getParent() {
        return Parent;
    }

    public void setParent(NoPayParentEntity Parent) {
        this.Parent = Parent;
    }

    /**
     * Hands out the live list, so callers that modify it modify this entity.
     */
    public List<NoPayChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<NoPayChildEntity> Child) {
        this.Child = Child;
    }

    @Override
    public String toString() {
        return "NoPayEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }
}
