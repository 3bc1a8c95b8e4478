/*
 * Parcelable bundle of a PropInfo list, a notice string and a float VipMoney. It has no public
 * constructor, so instances come from CREATOR reading a Parcel or from code that can reach the
 * protected constructor.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RewardPropInfo implements Parcelable {
    private List<PropInfo> Props;
    private String notice;
    private float VipMoney;

    /**
     * Reads in the order writeToParcel writes: the typed list, then notice, then the float.
     * Changing one side without the other shifts every later value.
     */
    protected RewardPropInfo(Parcel in) {
        // Rebuilds each element through PropInfo.CREATOR; a list written as null by writeTypedList
        // comes back as null here, not as an empty list.
        Props = in.createTypedArrayList(PropInfo.CREATOR);
        notice = in.readString();
        VipMoney = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Props);
        dest.writeString(notice);
        dest.writeFloat(VipMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardPropInfo> CREATOR = new Creator<RewardPropInfo>() {
        @Override
        public RewardPropInfo createFromParcel(Parcel in) {
            return new RewardPropInfo(in);
        }

        @Override
        public RewardPropInfo[] newArray(int size) {
            return new RewardPropInfo[size];
        }
    };

    public List<PropInfo> getProps() {
        return Props;
    }

    public void setProps(List<PropInfo> props) {
        Props = props;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getVipMoney() {
        return VipMoney;
    }

    public void setVipMoney(float vipMoney) {
        VipMoney = vipMoney;
    }
}
