/*
 * Groups one PayedParentEntity with its list of PayedChildEntity items and moves them through a
 * Parcel together. writeToParcel puts the parent first as a nested Parcelable and the children
 * second as a typed list, and the Parcel constructor reads them back in that order with the
 * parent's class loader and PayedChildEntity.CREATOR.
 */
package com.jalleren.majorapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayedEntity implements Parcelable, Comparable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are declared further down, which Java allows inside methods; the parent is
        // written first so the constructor reads it first.
        dest.writeParcelable(this.Parent, flags);
        // A null list is written as size -1 and read back as null.
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }

    private PayedParentEntity Parent;
    private List<PayedChildEntity> Child;


    /**
     * Keeps the caller's parent and list by reference.
     */
    public PayedEntity(PayedParentEntity parent,List<PayedChildEntity> child){
        this.Parent=parent;
        this.Child=child;
    }




    protected PayedEntity(Parcel in) {
        this.Parent = in.readParcelable(PayedParentEntity.class.getClassLoader());
        // Builds a new ArrayList through the child CREATOR unless the stored size was -1, which
        // gives null.
        this.Child = in.createTypedArrayList(PayedChildEntity.CREATOR);
    }

    public static final Creator<PayedEntity> CREATOR = new Creator<PayedEntity>() {
        @Override
        public PayedEntity createFromParcel(Parcel source) {
            return new PayedEntity(source);
        }

        @Override
        public PayedEntity[] newArray(int size) {
            return new PayedEntity[size];
        }
    };

    public PayedParentEntity getParent() {
        return Parent;
    }

    public void setParent(PayedParentEntity Parent) {
        this.Parent = Parent;
    }

    public List<PayedChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<PayedChildEntity> Child) {
        this.Child = Child;
    }

    @Override
    public String toString() {
        return "PayedEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }
}
