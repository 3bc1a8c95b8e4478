/*
 * Parcelable bean for one book entry: id, title, author, cover, introduction, and read text and
 * label. writeToParcel and the protected constructor behind CREATOR carry readTxt, readLabel, id,
 * booktitle, author and cover in that order. getCover returns a converted form of the stored cover
 * rather than the field itself.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

public class DuanPianInfo implements Parcelable {

    private int id;
    private String booktitle;
    private String author;
    private String cover;
    private String Introduction;
    private String readTxt;
    private String readLabel;

    /**
     * The public no-arg constructor leaves every field null or 0 until the setters fill it.
     */
    public DuanPianInfo() {
    }

    /**
     * The read order starts with readTxt and readLabel rather than following the field
     * declarations. It must match writeToParcel step for step.
     */
    protected DuanPianInfo(Parcel in) {
        readTxt = in.readString();
        readLabel = in.readString();
        id = in.readInt();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
    }

    public static final Creator<DuanPianInfo> CREATOR = new Creator<DuanPianInfo>() {
        @Override
        public DuanPianInfo createFromParcel(Parcel in) {
            return new DuanPianInfo(in);
        }

        @Override
        public DuanPianInfo[] newArray(int size) {
            return new DuanPianInfo[size];
        }
    };

    public String getReadTxt() {
        return readTxt;
    }

    public void setReadTxt(String readTxt) {
        this.readTxt = readTxt;
    }

    public String getReadLabel() {
        return readLabel;
    }

    public void setReadLabel(String readLabel) {
        this.readLabel = readLabel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored value passed through DealImageUrlUtils.getCover, not the raw field.
     * setCover and writeToParcel use the raw value, so a parcel round trip carries the unconverted
     * string and the conversion runs again on each call.
     */
    public String getCover() {
        return DealImageUrlUtils.getCover(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(readTxt);
        dest.writeString(readLabel);
        dest.writeInt(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
    }
}
