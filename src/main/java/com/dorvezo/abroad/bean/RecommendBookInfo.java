/*
 * Holds ten string fields describing a recommended book and lets them be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The public no-arg
 * constructor plus the setters build instances by hand.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendBookInfo implements Parcelable {

    private String readTxt;
    private String readLable;
    private String id;
    private String booktitle;
    private String author;
    private String cover;
    private String Introduction;
    private String tclass;
    private String state;
    private String booklength;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public RecommendBookInfo() {
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them, readTxt first and booklength
     * last. A Parcel carries no field names, so swapping two reads here without the matching swap
     * there would put, for example, the author value into booktitle.
     */
    protected RecommendBookInfo(Parcel in) {
        readTxt = in.readString();
        readLable = in.readString();
        id = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        Introduction = in.readString();
        tclass = in.readString();
        state = in.readString();
        booklength = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(readTxt);
        dest.writeString(readLable);
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(Introduction);
        dest.writeString(tclass);
        dest.writeString(state);
        dest.writeString(booklength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework finds this field by the name CREATOR to rebuild instances and arrays
     * from a Parcel, so it must stay public, static and final under that name.
     */
    public static final Creator<RecommendBookInfo> CREATOR = new Creator<RecommendBookInfo>() {
        @Override
        public RecommendBookInfo createFromParcel(Parcel in) {
            return new RecommendBookInfo(in);
        }

        @Override
        public RecommendBookInfo[] newArray(int size) {
            return new RecommendBookInfo[size];
        }
    };

    public String getReadTxt() {
        return readTxt;
    }

    public void setReadTxt(String readTxt) {
        this.readTxt = readTxt;
    }

    public String getReadLable() {
        return readLable;
    }

    public void setReadLable(String readLable) {
        this.readLable = readLable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

}
