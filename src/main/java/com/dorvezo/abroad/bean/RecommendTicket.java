/*
 * Reuses TicketInfo's fields and parcel layout. It has its own CREATOR so that unparcelling yields
 * a RecommendTicket rather than a plain TicketInfo.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;

/**
 * 推荐票：持有数量与规则页地址，字段与月票 TicketInfo 相同。
 */
public class RecommendTicket extends TicketInfo {

    protected RecommendTicket(Parcel in) {
        // All reading happens in the parent, so the layout is the float followed by the string
        // that TicketInfo writes.
        super(in);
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
}
