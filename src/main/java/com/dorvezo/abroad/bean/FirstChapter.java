/*
 * Parcelable holder for a single Title string. writeToParcel writes it and the protected
 * constructor reads it back through CREATOR.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstChapter implements Parcelable {

    private String Title;

    /**
     * Protected, so callers outside the package and subclasses get instances through CREATOR
     * rather than calling the constructor directly.
     */
    protected FirstChapter(Parcel in) {
        Title = in.readString();
    }

    public static final Creator<FirstChapter> CREATOR = new Creator<FirstChapter>() {
        @Override
        public FirstChapter createFromParcel(Parcel in) {
            return new FirstChapter(in);
        }

        @Override
        public FirstChapter[] newArray(int size) {
            return new FirstChapter[size];
        }
    };

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
    }
}
