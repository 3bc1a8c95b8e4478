/*
 * Describes a group with a title, a count, a class id and a list of DuanPianInfo items, and passes
 * it between Android components as a Parcelable. The Parcel constructor reads in the same order
 * writeToParcel writes: title, tclassid, count, then the list, which differs from the declaration
 * order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WanBeanInfo implements Parcelable {

    private String title;
    private int count;
    private int tclassid;
    private List<DuanPianInfo> duanpian;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTclassid() {
        return tclassid;
    }

    public void setTclassid(int tclassid) {
        this.tclassid = tclassid;
    }

    public List<DuanPianInfo> getDuanpian() {
        return duanpian;
    }

    public void setDuanpian(List<DuanPianInfo> duanpian) {
        this.duanpian = duanpian;
    }

    /**
     * The only constructor, so instances are built from a Parcel, by subclasses or by code in the
     * same package.
     */
    protected WanBeanInfo(Parcel in) {
        title = in.readString();
        tclassid = in.readInt();
        count = in.readInt();
        // Needs DuanPianInfo.CREATOR to rebuild each item; a null list written by writeTypedList
        // comes back as null rather than as an empty list.
        duanpian = in.createTypedArrayList(DuanPianInfo.CREATOR);
    }

    public static final Creator<WanBeanInfo> CREATOR = new Creator<WanBeanInfo>() {
        @Override
        public WanBeanInfo createFromParcel(Parcel in) {
            return new WanBeanInfo(in);
        }

        @Override
        public WanBeanInfo[] newArray(int size) {
            return new WanBeanInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(tclassid);
        dest.writeInt(count);
        dest.writeTypedList(duanpian);
    }
}
