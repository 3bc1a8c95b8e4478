/*
 * Parcelable pair of lists, MaleInfo entries in list and ChoiceInfo entries in data. writeToParcel
 * writes list and then data as typed lists, and the constructor behind CREATOR rebuilds them in
 * that order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceHotData implements Parcelable {

    private List<MaleInfo> list;
    private List<ChoiceInfo> data;

    /**
     * The read order must match writeToParcel: list first, then data. A list written as null comes
     * back as null, not as an empty list.
     */
    protected ChoiceHotData(Parcel in) {
        list = in.createTypedArrayList(MaleInfo.CREATOR);
        data = in.createTypedArrayList(ChoiceInfo.CREATOR);
    }

    public static final Creator<ChoiceHotData> CREATOR = new Creator<ChoiceHotData>() {
        @Override
        public ChoiceHotData createFromParcel(Parcel in) {
            return new ChoiceHotData(in);
        }

        @Override
        public ChoiceHotData[] newArray(int size) {
            return new ChoiceHotData[size];
        }
    };

    public List<MaleInfo> getList() {
        return list;
    }

    public void setList(List<MaleInfo> list) {
        this.list = list;
    }

    public List<ChoiceInfo> getData() {
        return data;
    }

    public void setData(List<ChoiceInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeTypedList(data);
    }
}
