/*
 * Parcelable bean holding a GradeItem list, a notice string and two float amounts. writeToParcel
 * writes the list, the notice, amount and integrals in that order. The protected constructor
 * behind CREATOR reads them back in the same sequence.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GradeInfo implements Parcelable {

    private List<GradeItem> items;
    private String notice;
    private float amount;
    private float integrals;

    /**
     * The order must mirror writeToParcel: list, notice, then the two floats. amount and integrals
     * are both floats, so swapping them on one side would go unnoticed by the parcel.
     */
    protected GradeInfo(Parcel in) {
        items = in.createTypedArrayList(GradeItem.CREATOR);
        notice = in.readString();
        amount = in.readFloat();
        integrals = in.readFloat();
    }

    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel in) {
            return new GradeInfo(in);
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    public List<GradeItem> getItems() {
        return items;
    }

    public void setItems(List<GradeItem> items) {
        this.items = items;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getIntegrals() {
        return integrals;
    }

    public void setIntegrals(float integrals) {
        this.integrals = integrals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(notice);
        // Stored as float, so fractional values such as 12.5 keep their decimals, within float
        // precision.
        dest.writeFloat(amount);
        dest.writeFloat(integrals);
    }
}
