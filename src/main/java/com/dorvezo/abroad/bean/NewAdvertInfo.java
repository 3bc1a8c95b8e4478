/*
 * Parcelable ad entry with an int type, three display strings (title, desc and imgUrl) and a fifth
 * string, extendData. The parcel constructor and writeToParcel handle the five fields in one fixed
 * order: the int first, then the four strings.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详情页与阅读页的文字链/图片广告。type 0 打开书籍，5 打开带章节的书籍，1、2 为网页。
 */
public class NewAdvertInfo implements Parcelable {

    private int type;
    private String title;
    private String desc;
    private String imgUrl;
    private String extendData;

    /**
     * Reads type with readInt before any string. Reading it in any other position would put the
     * int into a string slot and corrupt every field after it, so any new field must be added at
     * the same position here and in writeToParcel.
     */
    protected NewAdvertInfo(Parcel in) {
        type = in.readInt();
        title = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
        extendData = in.readString();
    }

    public static final Creator<NewAdvertInfo> CREATOR = new Creator<NewAdvertInfo>() {
        @Override
        public NewAdvertInfo createFromParcel(Parcel in) {
            return new NewAdvertInfo(in);
        }

        @Override
        public NewAdvertInfo[] newArray(int size) {
            return new NewAdvertInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imgUrl);
        dest.writeString(extendData);
    }
}
