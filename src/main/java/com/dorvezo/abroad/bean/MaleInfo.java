/*
 * Parcelable tag record with id, title and a select flag. The parcel constructor and writeToParcel
 * move the three fields in the same order, and the flag is packed into one byte.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门标签，select 标记当前选中的一个。
 */
public class MaleInfo implements Parcelable {

    private String id;
    private String title;
    private boolean select;

    protected MaleInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        select = in.readByte() != 0;
    }

    public static final Creator<MaleInfo> CREATOR = new Creator<MaleInfo>() {
        @Override
        public MaleInfo createFromParcel(Parcel in) {
            return new MaleInfo(in);
        }

        @Override
        public MaleInfo[] newArray(int size) {
            return new MaleInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // Must stay the last write so the order matches the constructor's reads; any mismatch
        // would shift every later field to the wrong place.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
