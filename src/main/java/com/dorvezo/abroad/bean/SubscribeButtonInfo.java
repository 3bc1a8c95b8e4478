/*
 * Parcelable flag holder whose whole parcel is a single byte for show: 1 for true and 0 for false.
 * A fresh instance keeps show false until setShow is called.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包月按钮，show 为 true 时显示。
 */
public class SubscribeButtonInfo implements Parcelable {

    private boolean show;

    protected SubscribeButtonInfo(Parcel in) {
        // Reads the single byte that writeToParcel writes; any non-zero value counts as true.
        show = in.readByte() != 0;
    }

    public static final Creator<SubscribeButtonInfo> CREATOR = new Creator<SubscribeButtonInfo>() {
        @Override
        public SubscribeButtonInfo createFromParcel(Parcel in) {
            return new SubscribeButtonInfo(in);
        }

        @Override
        public SubscribeButtonInfo[] newArray(int size) {
            return new SubscribeButtonInfo[size];
        }
    };

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (show ? 1 : 0));
    }
}
