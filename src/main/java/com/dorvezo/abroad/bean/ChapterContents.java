/*
 * Carries one chapter (id, title, body text, intro, VIP flag, charge length, two time strings,
 * cost and order status) and makes it Parcelable, so it can travel inside ChapterRead's chapter
 * list. The Parcel constructor reads the ten fields in the same order writeToParcel writes them,
 * with isVip packed as a 1 or 0 byte.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description 书籍章节内容对象
 */
public class ChapterContents implements Parcelable {
    private int id;
    private String Title;
    private String Contents;
    private String chapterIntro;
    private boolean isVip;
    private int chargeLength;
    private String lastUpdate;
    private String checkTime;
    private int chapterMoney;//所需要花费的金币
    private int orderStatus;//订阅状态


    /**
     * Order must match writeToParcel field for field; Title, Contents and chapterIntro are all
     * strings, so a swap among them would not fail but would, for example, put the body text into
     * the title.
     */
    protected ChapterContents(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Contents = in.readString();
        chapterIntro = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for isVip.
        isVip = in.readByte() != 0;
        chargeLength = in.readInt();
        lastUpdate = in.readString();
        checkTime = in.readString();
        chapterMoney = in.readInt();
        orderStatus = in.readInt();
    }

    /**
     * ChapterRead uses this directly in createTypedArrayList, so renaming or removing it breaks
     * rebuilding that chapter list.
     */
    public static final Creator<ChapterContents> CREATOR = new Creator<ChapterContents>() {
        @Override
        public ChapterContents createFromParcel(Parcel in) {
            return new ChapterContents(in);
        }

        @Override
        public ChapterContents[] newArray(int size) {
            return new ChapterContents[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same ten values in constructor order; adding a field means adding it here and in
     * the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(Title);
        parcel.writeString(Contents);
        parcel.writeString(chapterIntro);
        parcel.writeByte((byte) (isVip ? 1 : 0));
        parcel.writeInt(chargeLength);
        parcel.writeString(lastUpdate);
        parcel.writeString(checkTime);
        parcel.writeInt(chapterMoney);
        parcel.writeInt(orderStatus);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getChargeLength() {
        return chargeLength;
    }

    public void setChargeLength(int chargeLength) {
        this.chargeLength = chargeLength;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    /**
     * In the Parcel, chapterIntro sits between Contents and isVip, even though its accessors come
     * later in the class.
     */
    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
