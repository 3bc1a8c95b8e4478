/*
 * Banner record with three string fields that can be passed between components as a Parcelable.
 * writeToParcel writes type, imgUrl and extendData, and the Parcel constructor reads them back in
 * that same order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 精选页轮播图。type "0" 时 extendData 是书籍 id，其余类型时是网页地址。
 */
public class BannerInfo implements Parcelable {

    private String type;
    private String imgUrl;
    private String extendData;

    /**
     * This is the only constructor, and it reads in the order writeToParcel writes. Adding a field
     * means adding it at the same position in both, or every later value shifts.
     */
    protected BannerInfo(Parcel in) {
        type = in.readString();
        imgUrl = in.readString();
        extendData = in.readString();
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(imgUrl);
        dest.writeString(extendData);
    }
}
