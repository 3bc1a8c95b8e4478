/*
 * Describes one search result book with int, String and boolean fields and makes it Parcelable.
 * Setters store raw values, and getCover alone transforms its field on the way out, through
 * DealImageUrlUtils. writeToParcel and the Parcel constructor, reached through CREATOR, move the
 * twelve fields in one shared order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

public class SearchDetail implements Parcelable {
    private int id;
    private String booktitle;
    private String tclass;
    private int authorid;
    private String author;
    private boolean isVip;
    private String cover;
    private String lastUpdate;
    private String Introduction;
    private int state;
    private int booklength;
    private int row;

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

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns the stored value after passing it through DealImageUrlUtils.getCover, so the
     * getter's result and the field can differ; setCover stores its argument unchanged.
     */
    public String getCover() {
        return DealImageUrlUtils.getCover(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBooklength() {
        return booklength;
    }

    public void setBooklength(int booklength) {
        this.booklength = booklength;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.booktitle);
        dest.writeString(this.tclass);
        dest.writeInt(this.authorid);
        dest.writeString(this.author);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.Introduction);
        dest.writeInt(this.state);
        dest.writeInt(this.booklength);
        dest.writeInt(this.row);
    }

    /**
     * Leaves every int at 0, isVip false and every string null.
     */
    public SearchDetail() {
    }

    /**
     * Reads in the same order writeToParcel writes. Any byte other than 0 reads back as true, so a
     * 1 written for true yields true and a 0 yields false.
     */
    protected SearchDetail(Parcel in) {
        this.id = in.readInt();
        this.booktitle = in.readString();
        this.tclass = in.readString();
        this.authorid = in.readInt();
        this.author = in.readString();
        this.isVip = in.readByte() != 0;
        this.cover = in.readString();
        this.lastUpdate = in.readString();
        this.Introduction = in.readString();
        this.state = in.readInt();
        this.booklength = in.readInt();
        this.row = in.readInt();
    }

    /**
     * The Android framework finds this field by the name CREATOR to rebuild instances from a
     * Parcel, so it must stay public, static and final.
     */
    public static final Creator<SearchDetail> CREATOR = new Creator<SearchDetail>() {
        @Override
        public SearchDetail createFromParcel(Parcel source) {
            return new SearchDetail(source);
        }

        @Override
        public SearchDetail[] newArray(int size) {
            return new SearchDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
