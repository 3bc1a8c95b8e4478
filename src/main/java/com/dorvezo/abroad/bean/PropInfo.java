/*
 * Parcelable gift prop with an int id, a title, an int price and a selected flag. The parcel
 * constructor reads an int, a string, an int and then a byte, which is exactly the order
 * writeToParcel writes them. The flag is stored as 1 or 0.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏道具，price 以阅读币计。
 */
public class PropInfo implements Parcelable {

    private int id;
    private String title;
    private int price;
    private boolean selected;

    /**
     * id and price are both ints, so swapping their reads would still compile and would silently
     * exchange the two values.
     */
    protected PropInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        price = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Creator<PropInfo> CREATOR = new Creator<PropInfo>() {
        @Override
        public PropInfo createFromParcel(Parcel in) {
            return new PropInfo(in);
        }

        @Override
        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this instance; clearing the flag on the other items in the same list is up to
     * the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
