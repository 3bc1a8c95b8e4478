/*
 * Parcelable pairing of a totalSec string with a list of SpecialOfferBookInfo. The string is
 * written first and the typed list second, and the Parcel constructor reads them back in that
 * order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialOfferBookData implements Parcelable {
    private String totalSec;
    private List<SpecialOfferBookInfo> list;

    /**
     * Protected and the only constructor, so code outside the package gets instances through
     * CREATOR.
     */
    protected SpecialOfferBookData(Parcel in) {
        totalSec = in.readString();
        // Relies on SpecialOfferBookInfo.CREATOR to rebuild each element; a list written as null
        // comes back as null.
        list = in.createTypedArrayList(SpecialOfferBookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalSec);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecialOfferBookData> CREATOR = new Creator<SpecialOfferBookData>() {
        @Override
        public SpecialOfferBookData createFromParcel(Parcel in) {
            return new SpecialOfferBookData(in);
        }

        @Override
        public SpecialOfferBookData[] newArray(int size) {
            return new SpecialOfferBookData[size];
        }
    };

    public String getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(String totalSec) {
        this.totalSec = totalSec;
    }

    public List<SpecialOfferBookInfo> getList() {
        return list;
    }

    public void setList(List<SpecialOfferBookInfo> list) {
        this.list = list;
    }
}
