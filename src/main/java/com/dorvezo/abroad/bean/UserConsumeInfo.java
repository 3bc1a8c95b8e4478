/*
 * Carries four related records (reward, ticket, recommendation and grade) between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, Reward, Ticket, Recomm, Grade, or each read picks up another field's bytes.
 * Instances come from CREATOR when a Parcel is unpacked and can be changed afterwards through the
 * setters.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserConsumeInfo implements Parcelable {

    private RewardPropInfo Reward;
    private TicketInfo Ticket;
    private RecommendTicket Recomm;
    private GradeInfo Grade;

    /**
     * Each nested object is read with its own class's loader so that its CREATOR can be found; a
     * field written as null is read back as null.
     */
    protected UserConsumeInfo(Parcel in) {
        Reward = in.readParcelable(RewardPropInfo.class.getClassLoader());
        Ticket = in.readParcelable(TicketInfo.class.getClassLoader());
        Recomm = in.readParcelable(RecommendTicket.class.getClassLoader());
        Grade = in.readParcelable(GradeInfo.class.getClassLoader());
    }

    public static final Creator<UserConsumeInfo> CREATOR = new Creator<UserConsumeInfo>() {
        @Override
        public UserConsumeInfo createFromParcel(Parcel in) {
            return new UserConsumeInfo(in);
        }

        @Override
        public UserConsumeInfo[] newArray(int size) {
            return new UserConsumeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Reward, flags);
        dest.writeParcelable(Ticket, flags);
        dest.writeParcelable(Recomm, flags);
        dest.writeParcelable(Grade, flags);
    }


    public RewardPropInfo getReward() {
        return Reward;
    }

    public void setReward(RewardPropInfo reward) {
        Reward = reward;
    }

    public TicketInfo getTicket() {
        return Ticket;
    }

    public void setTicket(TicketInfo ticket) {
        Ticket = ticket;
    }

    public RecommendTicket getRecomm() {
        return Recomm;
    }

    public void setRecomm(RecommendTicket recomm) {
        Recomm = recomm;
    }

    public GradeInfo getGrade() {
        return Grade;
    }

    public void setGrade(GradeInfo grade) {
        Grade = grade;
    }
}
