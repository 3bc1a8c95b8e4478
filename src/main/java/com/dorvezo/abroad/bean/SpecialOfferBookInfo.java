/*
 * Parcelable book record for the special-offer list. It holds the identifiers bid and sid; the
 * display text booktitle, author, cover, intro and tclass; the ints booklength and state; price
 * and specialPrice as strings; and two flags, enabled and visible. The parcel constructor reads
 * the thirteen fields in the same order that writeToParcel writes them: six strings, two ints,
 * three strings, and then two bytes for the flags. Because both prices are strings, callers must
 * parse them before doing any arithmetic or comparison.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特价书。state 0 连载，9 完结；enabled 为 false 时已购买。
 */
public class SpecialOfferBookInfo implements Parcelable {

    private String bid;
    private String sid;
    private String booktitle;
    private String author;
    private String cover;
    private String intro;
    private int booklength;
    private int state;
    private String tclass;
    /**
     * Kept as text, so a decimal price such as a value with a fraction arrives unparsed; convert
     * both this and specialPrice before comparing them.
     */
    private String price;
    private String specialPrice;//特价
    private boolean enabled;
    /**
     * Defaults to false, like enabled. The two flags are independent, so a book can be visible yet
     * not enabled, or enabled yet not visible.
     */
    private boolean visible;

    /**
     * Reads six strings, then the two ints, then three more strings, and finally the flags.
     * Inserting a field means changing this constructor and writeToParcel at the same position;
     * otherwise every later value lands in the wrong field.
     */
    protected SpecialOfferBookInfo(Parcel in) {
        bid = in.readString();
        sid = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        intro = in.readString();
        booklength = in.readInt();
        state = in.readInt();
        tclass = in.readString();
        price = in.readString();
        specialPrice = in.readString();
        enabled = in.readByte() != 0;
        visible = in.readByte() != 0;
    }

    public static final Creator<SpecialOfferBookInfo> CREATOR = new Creator<SpecialOfferBookInfo>() {
        @Override
        public SpecialOfferBookInfo createFromParcel(Parcel in) {
            return new SpecialOfferBookInfo(in);
        }

        @Override
        public SpecialOfferBookInfo[] newArray(int size) {
            return new SpecialOfferBookInfo[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getBooklength() {
        return booklength;
    }

    public void setBooklength(int booklength) {
        this.booklength = booklength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(sid);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(intro);
        dest.writeInt(booklength);
        dest.writeInt(state);
        dest.writeString(tclass);
        dest.writeString(price);
        dest.writeString(specialPrice);
        // The two flags go last as single bytes, 1 for true and 0 for false, to pair with the
        // constructor's last two reads, where any non-zero byte counts as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
