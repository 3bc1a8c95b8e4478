/*
 * Parcelable holder for one grade's description text, written and read back as a single string so
 * it can travel inside a Bundle or Intent.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评分档位的说明文字。
 */
public class GradeItem implements Parcelable {

    private String description;

    /**
     * Reads the one string that writeToParcel writes; a null description round-trips as null
     * because Parcel's string methods carry null values.
     */
    protected GradeItem(Parcel in) {
        description = in.readString();
    }

    public static final Creator<GradeItem> CREATOR = new Creator<GradeItem>() {
        @Override
        public GradeItem createFromParcel(Parcel in) {
            return new GradeItem(in);
        }

        @Override
        public GradeItem[] newArray(int size) {
            return new GradeItem[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }
}
