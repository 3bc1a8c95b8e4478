/*
 * Bundles what the reader receives for a chapter: special and subscribe-button data, an advert, a
 * VIP money string, an Extcredits2 count and the list of ChapterContents, plus order page,
 * floating, user order, advert flag and advert config. It is Parcelable, but writeToParcel and the
 * Parcel constructor cover only the first six of those fields, in the same order. The other five
 * are not written, so after a Parcel round trip they come back as null or false.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.bean.support.SingleAdvertConfig;

import java.util.List;

/**
 * description 书籍阅读章节对象
 */
public class ChapterRead implements Parcelable {
    private SpecialInfo special;
    private SubscribeButtonInfo btnMonthly;
    private NewAdvertInfo Advert;
    private String vipMoney;
    private int Extcredits2;
    private List<ChapterContents> chapter;
    private VipData orderPage;
    /**
     * These two fields are package-private rather than private, so classes in this package can
     * read and set floating and userOrderInfo directly as well as through the accessors.
     */
    FloatData floating;
    UserOrderData userOrderInfo;
    private boolean showAdvert;
    private SingleAdvertConfig advertConfig;
	
	/**
	 * Each nested Parcelable is read with its own class's loader so the Parcel can find its
	 * CREATOR; a null written by writeParcelable comes back as null.
	 */
	protected ChapterRead(Parcel in) {
        special = in.readParcelable(SpecialInfo.class.getClassLoader());
        btnMonthly = in.readParcelable(SubscribeButtonInfo.class.getClassLoader());
        Advert = in.readParcelable(NewAdvertInfo.class.getClassLoader());
        vipMoney = in.readString();
        Extcredits2 = in.readInt();
        // Uses ChapterContents.CREATOR to rebuild the typed list written by writeTypedList; a null
        // list stays null.
        chapter = in.createTypedArrayList(ChapterContents.CREATOR);
    }

    public static final Creator<ChapterRead> CREATOR = new Creator<ChapterRead>() {
        @Override
        public ChapterRead createFromParcel(Parcel in) {
            return new ChapterRead(in);
        }

        @Override
        public ChapterRead[] newArray(int size) {
            return new ChapterRead[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes special, btnMonthly, Advert, vipMoney, Extcredits2 and chapter in the constructor's
     * read order, forwarding the flags argument to each nested object.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(special, i);
        parcel.writeParcelable(btnMonthly, i);
        parcel.writeParcelable(Advert, i);
        parcel.writeString(vipMoney);
        parcel.writeInt(Extcredits2);
        parcel.writeTypedList(chapter);
    }

    public NewAdvertInfo getAdvert() {
        return Advert;
    }

    public void setAdvert(NewAdvertInfo advert) {
        Advert = advert;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getExtcredits2() {
        return Extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        Extcredits2 = extcredits2;
    }

    public List<ChapterContents> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterContents> chapter) {
        this.chapter = chapter;
    }

    public SpecialInfo getSpecial() {
        return special;
    }

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }

    public SubscribeButtonInfo getBtnMonthly() {
        return btnMonthly;
    }

    public void setBtnMonthly(SubscribeButtonInfo btnMonthly) {
        this.btnMonthly = btnMonthly;
    }

	/**
	 * orderPage and the fields after it change only through these accessors; writeToParcel does
	 * not include them.
	 */
	public VipData getOrderPage() {
		return orderPage;
	}

	public void setOrderPage(VipData orderPage) {
		this.orderPage = orderPage;
	}

    public FloatData getFloating() {
        return floating;
    }

    public void setFloating(FloatData floating) {
        this.floating = floating;
    }

    public UserOrderData getUserOrderInfo() {
        return userOrderInfo;
    }

    public void setUserOrderInfo(UserOrderData userOrderInfo) {
        this.userOrderInfo = userOrderInfo;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }

    public SingleAdvertConfig getAdvertConfig() {
        return advertConfig;
    }

    public void setAdvertConfig(SingleAdvertConfig advertConfig) {
        this.advertConfig = advertConfig;
    }
}
