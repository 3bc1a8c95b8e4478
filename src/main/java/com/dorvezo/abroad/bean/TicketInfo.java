/*
 * Parcelable ticket record with a float amount and a notice string, written and read back as one
 * float followed by one string. RecommendTicket extends this class and relies on this constructor
 * for its own unparcelling, so changing the layout here changes both types.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 月票：持有数量与规则页地址。
 */
public class TicketInfo implements Parcelable {

    /**
     * Stored as a float, so whole counts are exact only up to 16,777,216 (2 to the 24th); larger
     * values round to the nearest representable float.
     */
    private float amount;
    private String notice;

    protected TicketInfo(Parcel in) {
        amount = in.readFloat();
        notice = in.readString();
    }

    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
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
