/*
 * Parcelable record of a pricing tip: a special flag, an icon URL, tip text, price and special
 * price strings, and whether a chapter to buy exists. writeToParcel and the protected Parcel
 * constructor, called through CREATOR, share one field order; there is no public constructor.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialInfo implements Parcelable {
    private boolean isSpecial;
    private String tipIconUrl;
    private String tip;
    private String price;
    private String specialPrice;
    private boolean hasBuyChapter;   // 是否有该购买的章节

    /**
     * Both booleans travel as single bytes, and any non-zero byte reads back as true. The strings
     * in between must keep their positions: moving the hasBuyChapter read would make it take a
     * string's bytes as the flag.
     */
    protected SpecialInfo(Parcel in) {
        isSpecial = in.readByte() != 0;
        tipIconUrl = in.readString();
        tip = in.readString();
        price = in.readString();
        specialPrice = in.readString();
        hasBuyChapter = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSpecial ? 1 : 0));
        dest.writeString(tipIconUrl);
        dest.writeString(tip);
        dest.writeString(price);
        dest.writeString(specialPrice);
        dest.writeByte((byte) (hasBuyChapter ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTipIconUrl() {
        return tipIconUrl;
    }

    public void setTipIconUrl(String tipIconUrl) {
        this.tipIconUrl = tipIconUrl;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Prices are kept as strings; nothing in this class parses or compares them.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isHasBuyChapter() {
        return hasBuyChapter;
    }

    public void setHasBuyChapter(boolean hasBuyChapter) {
        this.hasBuyChapter = hasBuyChapter;
    }

    /**
     * The Android framework finds this field by the name CREATOR to rebuild instances from a
     * Parcel, so it must stay public, static and final.
     */
    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel in) {
            return new SpecialInfo(in);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };
}
