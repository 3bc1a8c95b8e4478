/*
 * Parcelable reply holding two strings, username and contents, which are written and read back in
 * that order. Either one may be null, because Parcel's string methods carry null values.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书评下的一条回复。
 */
public class ReplayComment implements Parcelable {

    private String username;
    private String contents;

    /**
     * Both fields are strings, so reading them in the opposite order from writeToParcel would
     * still compile and would silently swap the name and the text.
     */
    protected ReplayComment(Parcel in) {
        username = in.readString();
        contents = in.readString();
    }

    public static final Creator<ReplayComment> CREATOR = new Creator<ReplayComment>() {
        @Override
        public ReplayComment createFromParcel(Parcel in) {
            return new ReplayComment(in);
        }

        @Override
        public ReplayComment[] newArray(int size) {
            return new ReplayComment[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(contents);
    }
}
