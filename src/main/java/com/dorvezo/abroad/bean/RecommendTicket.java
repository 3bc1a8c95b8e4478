package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐票：持有数量与规则页地址。
 */
public class RecommendTicket implements Parcelable {

    private float amount;
    private String notice;

    protected RecommendTicket(Parcel in) {
        amount = in.readFloat();
        notice = in.readString();
    }

    public static final Creator<RecommendTicket> CREATOR = new Creator<RecommendTicket>() {
        @Override
        public RecommendTicket createFromParcel(Parcel in) {
            return new RecommendTicket(in);
        }

        @Override
        public RecommendTicket[] newArray(int size) {
            return new RecommendTicket[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeString(notice);
    }
}
