/*
 * Holds a titled group of SpecialOfferBookInfo entries along with a category id and a count, and
 * makes the group Parcelable. writeToParcel writes title, tclassid, count and then the typed list,
 * and the Parcel constructor reads them back in that order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description 畅销书籍
 */
public class ChangXiaoData implements Parcelable {

    private String title;
    private int tclassid;
    /**
     * count is stored separately from spOfferBooks, and nothing here keeps it equal to the list's
     * size.
     */
    private int count;
    private List<SpecialOfferBookInfo> spOfferBooks;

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

    public List<SpecialOfferBookInfo> getSpOfferBooks() {
        return spOfferBooks;
    }

    public void setSpOfferBooks(List<SpecialOfferBookInfo> spOfferBooks) {
        this.spOfferBooks = spOfferBooks;
    }

    protected ChangXiaoData(Parcel in) {
        title = in.readString();
        tclassid = in.readInt();
        count = in.readInt();
        // Rebuilds the list with SpecialOfferBookInfo.CREATOR; writeTypedList stores elements
        // without class information, so both sides must agree on the element type.
        spOfferBooks = in.createTypedArrayList(SpecialOfferBookInfo.CREATOR);
    }

    public static final Creator<ChangXiaoData> CREATOR = new Creator<ChangXiaoData>() {
        @Override
        public ChangXiaoData createFromParcel(Parcel in) {
            return new ChangXiaoData(in);
        }

        @Override
        public ChangXiaoData[] newArray(int size) {
            return new ChangXiaoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(tclassid);
        parcel.writeInt(count);
        // A null list is written as a marker, and createTypedArrayList returns null for it on the
        // reading side.
        parcel.writeTypedList(spOfferBooks);
    }
}
