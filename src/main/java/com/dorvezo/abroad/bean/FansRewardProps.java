/*
 * Parcelable record with a user name, an avatar and an int amount. writeToParcel and the Parcel
 * constructor handle the two strings and then the int, in that order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍详情页粉丝榜前几名：昵称、头像与打赏金额。
 */
public class FansRewardProps implements Parcelable {

    private String username;
    private String avatar;
    private int amount;

    /**
     * The only constructor, reading in the order writeToParcel writes; a new field must go at the
     * same position in both.
     */
    protected FansRewardProps(Parcel in) {
        username = in.readString();
        avatar = in.readString();
        amount = in.readInt();
    }

    /**
     * CREATOR rebuilds each instance through the Parcel constructor, and newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<FansRewardProps> CREATOR = new Creator<FansRewardProps>() {
        @Override
        public FansRewardProps createFromParcel(Parcel in) {
            return new FansRewardProps(in);
        }

        @Override
        public FansRewardProps[] newArray(int size) {
            return new FansRewardProps[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeInt(amount);
    }
}
