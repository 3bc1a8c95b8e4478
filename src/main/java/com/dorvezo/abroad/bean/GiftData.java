/*
 * Parcelable wrapper around one list of GiftInfo entries. writeToParcel writes it as a typed list,
 * and the constructor behind CREATOR rebuilds it with GiftInfo.CREATOR.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftData implements Parcelable {

    private List<GiftInfo> gifts;

    /**
     * A null list written by writeToParcel is read back as null, so callers of getGifts may see
     * null.
     */
    protected GiftData(Parcel in) {
        gifts = in.createTypedArrayList(GiftInfo.CREATOR);
    }

    public static final Creator<GiftData> CREATOR = new Creator<GiftData>() {
        @Override
        public GiftData createFromParcel(Parcel in) {
            return new GiftData(in);
        }

        @Override
        public GiftData[] newArray(int size) {
            return new GiftData[size];
        }
    };

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gifts);
    }

}
