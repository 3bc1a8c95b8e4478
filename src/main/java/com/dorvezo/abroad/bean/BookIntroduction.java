/*
 * Pairs a book id string with its introduction text and makes the pair Parcelable, writing bid
 * then Introduction and reading them back in that same order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookIntroduction implements Parcelable {
    private String bid;
    private String Introduction;

    /**
     * The two reads must stay in writeToParcel's order; both are strings, so swapping them would
     * silently exchange the values instead of failing.
     */
    protected BookIntroduction(Parcel in) {
        bid = in.readString();
        Introduction = in.readString();
    }

    public static final Creator<BookIntroduction> CREATOR = new Creator<BookIntroduction>() {
        @Override
        public BookIntroduction createFromParcel(Parcel in) {
            return new BookIntroduction(in);
        }

        @Override
        public BookIntroduction[] newArray(int size) {
            return new BookIntroduction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bid);
        parcel.writeString(Introduction);
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }
}
