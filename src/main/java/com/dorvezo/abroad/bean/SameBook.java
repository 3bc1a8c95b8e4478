/*
 * Parcelable book entry with an int id, booktitle and cover strings, and an int hit. The parcel
 * layout is int, string, string, int, and the constructor must read the fields in exactly the
 * order writeToParcel writes them.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同类书推荐中的一本书。
 */
public class SameBook implements Parcelable {

    private int id;
    private String booktitle;
    private String cover;
    private int hit;//阅读人数

    /**
     * id and hit are ints at the two ends of the layout. Adding a field anywhere means updating
     * this constructor and writeToParcel together; otherwise every value after the change shifts
     * to the wrong field.
     */
    protected SameBook(Parcel in) {
        id = in.readInt();
        booktitle = in.readString();
        cover = in.readString();
        hit = in.readInt();
    }

    public static final Creator<SameBook> CREATOR = new Creator<SameBook>() {
        @Override
        public SameBook createFromParcel(Parcel in) {
            return new SameBook(in);
        }

        @Override
        public SameBook[] newArray(int size) {
            return new SameBook[size];
        }
    };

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(booktitle);
        dest.writeString(cover);
        dest.writeInt(hit);
    }
}
