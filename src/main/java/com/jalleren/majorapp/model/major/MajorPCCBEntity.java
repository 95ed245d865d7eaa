/*
 * Pairs one MajorParentEntity with a list of MajorChildCBEntity items and moves the pair through a
 * Parcel as a unit. writeToParcel emits the parent as a nested Parcelable and then the children as
 * a typed list, and the Parcel constructor reads them back in that same order, using the parent's
 * class loader and the child CREATOR.
 */
package com.jalleren.majorapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MajorPCCBEntity implements Parcelable,Comparable {

    private MajorParentEntity Parent;
    private List<MajorChildCBEntity> Child;

  /**
   * Stores the references as given, so later changes to the caller's list show up here.
   */
  public MajorPCCBEntity(MajorParentEntity parent,List<MajorChildCBEntity> child){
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
        // The parent is written with its class name so readParcelable can find its CREATOR; a null
        // parent is written as a null marker and comes back as null.
        dest.writeParcelable(this.Parent, flags);
        // Writes the list size and then each child's fields with no per-item class name; a null
        // list is written as size -1.
        dest.writeTypedList(this.Child);
    }

    protected MajorPCCBEntity(Parcel in) {
        this.Parent = in.readParcelable(MajorParentEntity.class.getClassLoader());
        // Needs the child CREATOR because the typed list carries no class names; a size of -1
        // yields null, otherwise a new ArrayList.
        this.Child = in.createTypedArrayList(MajorChildCBEntity.CREATOR);
    }

    public static final Creator<MajorPCCBEntity> CREATOR = new Creator<MajorPCCBEntity>() {
        @Override
        public MajorPCCBEntity createFromParcel(Parcel source) {
            return new MajorPCCBEntity(source);
        }

        @Override
        public MajorPCCBEntity[] newArray(int size) {
            return new MajorPCCBEntity[size];
        }
    };

    public MajorParentEntity getParent() {
        return Parent;
    }

    public void setParent(MajorParentEntity Parent) {
        this.Parent = Parent;
    }

    public List<MajorChildCBEntity> getChild() {
        return Child;
    }

    public void setChild(List<MajorChildCBEntity> Child) {
        this.Child = Child;
    }

    @Override
    public String toString() {
        return "MajorPCCBEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }

}
