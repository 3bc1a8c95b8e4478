/*
 * Parcelable gift item with no fields: the parcel constructor reads nothing and writeToParcel
 * writes nothing, so every instance round-trips as an empty record.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GiftData、GiftEntity 列表中的一项礼物。调用方暂不读取字段，只随列表打包。
 */
public class GiftInfo implements Parcelable {

    /**
     * Any field added later must be read here in the same order that writeToParcel writes it, or
     * the values will land in the wrong fields.
     */
    protected GiftInfo(Parcel in) {
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel in) {
            return new GiftInfo(in);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
