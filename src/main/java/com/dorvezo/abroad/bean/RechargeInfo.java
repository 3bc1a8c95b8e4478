/*
 * Holds an id, a title, a level, a money string and three integer lists, and is Parcelable. Only
 * the four scalar fields are written to and read from the parcel. The lists start as empty
 * ArrayLists, so a copy rebuilt from a parcel has those empty lists whatever the source held. The
 * only constructor is the protected Parcel one, which CREATOR calls.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RechargeInfo implements Parcelable {

    private int id;
    private String Title;
    private int Level;
    private String Moneys;
    /**
     * All three lists start empty rather than null, so their getters return a non-null list unless
     * a setter was given null.
     */
    private List<Integer> ReceiveMoney=new ArrayList<>();
    private List<Integer> MoneysList=new ArrayList<>();
    private List<Integer> selectState=new ArrayList<>();

    /**
     * Reads id, title, level and the money string in the order writeToParcel writes them; the
     * lists keep their empty initial values.
     */
    protected RechargeInfo(Parcel in) {
        id = in.readInt();
        Title = in.readString();
        Level = in.readInt();
        Moneys = in.readString();
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };

    /**
     * Writes only the four scalar fields, in the order the Parcel constructor reads them back, and
     * leaves the lists out.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(Title);
        parcel.writeInt(Level);
        parcel.writeString(Moneys);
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

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getMoneys() {
        return Moneys;
    }

    public void setMoneys(String moneys) {
        Moneys = moneys;
    }

    public List<Integer> getReceiveMoney() {
        return ReceiveMoney;
    }

    public void setReceiveMoney(List<Integer> receiveMoney) {
        ReceiveMoney = receiveMoney;
    }

    public List<Integer> getMoneysList() {
        return MoneysList;
    }

    public void setMoneysList(List<Integer> moneysList) {
        MoneysList = moneysList;
    }

    public List<Integer> getSelectState() {
        return selectState;
    }

    public void setSelectState(List<Integer> selectState) {
        this.selectState = selectState;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
