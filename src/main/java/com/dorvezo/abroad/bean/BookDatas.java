/*
 * Statistics record for one book, made of 21 int counters and one float, that Android can pass
 * between components as a Parcelable. writeToParcel flattens the fields by position in one fixed
 * order, and the Parcel constructor rebuilds them in that same order. CREATOR is the entry point
 * the framework uses to reach that constructor. The remaining methods are accessors with no
 * checks, so negative or out-of-range values are stored as given.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDatas implements Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling, so renaming or removing it
     * stops instances from being rebuilt from a Parcel.
     */
    public static final Creator<BookDatas> CREATOR = new Creator<BookDatas>() {
        @Override
        public BookDatas createFromParcel(Parcel in) {
            return new BookDatas(in);
        }

        @Override
        public BookDatas[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BookDatas[size];
        }
    };

    /**
     * Values are written by position with no keys or tags, so this order must match the reads in
     * the Parcel constructor exactly. Adding a field on one side only shifts every later value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bid);
        dest.writeInt(recomm);
        dest.writeInt(mrecomm);
        dest.writeInt(wrecomm);
        dest.writeInt(drecomm);
        dest.writeInt(hits);
        dest.writeInt(mhits);
        dest.writeInt(whits);
        dest.writeInt(dhits);
        // This is the tenth value and the only float; it must stay writeFloat here and readFloat
        // in the constructor, or every value after it is misread.
        dest.writeFloat(integrals);
        dest.writeInt(integralnum);
        dest.writeInt(shareds);
        dest.writeInt(mshareds);
        dest.writeInt(tickets);
        dest.writeInt(rewards);
        dest.writeInt(mrewards);
        dest.writeInt(extcredits1);
        dest.writeInt(extcredits2);
        dest.writeInt(extcredits3);
        dest.writeInt(extcredits4);
        dest.writeInt(extcredits5);
        // saveNumber is the twenty-second and last value; a new field appended after it must also
        // be read after saveNumber in the constructor.
        dest.writeInt(saveNumber);
    }


    /**
     * Reads the values back in the order writeToParcel wrote them. A parcel written with another
     * field layout would still load, but with values landing in the wrong fields.
     */
    protected BookDatas(Parcel in) {
        bid = in.readInt();
        recomm = in.readInt();
        mrecomm = in.readInt();
        wrecomm = in.readInt();
        drecomm = in.readInt();
        hits = in.readInt();
        mhits = in.readInt();
        whits = in.readInt();
        dhits = in.readInt();
        integrals = in.readFloat();
        integralnum = in.readInt();
        shareds = in.readInt();
        mshareds = in.readInt();
        tickets = in.readInt();
        rewards = in.readInt();
        mrewards = in.readInt();
        extcredits1 = in.readInt();
        extcredits2 = in.readInt();
        extcredits3 = in.readInt();
        extcredits4 = in.readInt();
        extcredits5 = in.readInt();
        saveNumber = in.readInt();
    }

    /**
     * bid leads the layout, and the counters after it come in total, monthly, weekly and daily
     * groups, first for recommendations and then for hits.
     */
    private int bid;
    private int recomm; // 总推荐
    private int mrecomm; // 月推荐
    private int wrecomm; // 周推荐
    private int drecomm; // 日推荐
    private int hits; // 总点击
    private int mhits; // 月点击
    private int whits; // 周点击
    private int dhits; // 日点击
    /**
     * integrals is stored as a float, unlike every other statistic here, while integralnum beside
     * it is an int.
     */
    private float integrals;
    private int integralnum;
    private int shareds; // 总分享
    private int mshareds; // 月分享
    private int tickets; // 月票
    private int rewards; // 总打赏
    private int mrewards; // 月打赏
    /**
     * extcredits1 to extcredits5 have no meaning inside this class beyond being parcelled and
     * exposed through plain accessors.
     */
    private int extcredits1;
    private int extcredits2;
    private int extcredits3;
    private int extcredits4;
    private int extcredits5;
    private int saveNumber; // 藏书数量

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getRecomm() {
        return recomm;
    }

    public void setRecomm(int recomm) {
        this.recomm = recomm;
    }

    public int getMrecomm() {
        return mrecomm;
    }

    public void setMrecomm(int mrecomm) {
        this.mrecomm = mrecomm;
    }

    public int getWrecomm() {
        return wrecomm;
    }

    public void setWrecomm(int wrecomm) {
        this.wrecomm = wrecomm;
    }

    public int getDrecomm() {
        return drecomm;
    }

    public void setDrecomm(int drecomm) {
        this.drecomm = drecomm;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getMhits() {
        return mhits;
    }

    public void setMhits(int mhits) {
        this.mhits = mhits;
    }

    public int getWhits() {
        return whits;
    }

    public void setWhits(int whits) {
        this.whits = whits;
    }

    public int getDhits() {
        return dhits;
    }

    public void setDhits(int dhits) {
        this.dhits = dhits;
    }

    public float getIntegrals() {
        return integrals;
    }

    public void setIntegrals(float integrals) {
        this.integrals = integrals;
    }

    public int getIntegralnum() {
        return integralnum;
    }

    public void setIntegralnum(int integralnum) {
        this.integralnum = integralnum;
    }

    public int getShareds() {
        return shareds;
    }

    public void setShareds(int shareds) {
        this.shareds = shareds;
    }

    public int getMshareds() {
        return mshareds;
    }

    public void setMshareds(int mshareds) {
        this.mshareds = mshareds;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getMrewards() {
        return mrewards;
    }

    public void setMrewards(int mrewards) {
        this.mrewards = mrewards;
    }

    public int getExtcredits1() {
        return extcredits1;
    }

    public void setExtcredits1(int extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public int getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public int getExtcredits3() {
        return extcredits3;
    }

    public void setExtcredits3(int extcredits3) {
        this.extcredits3 = extcredits3;
    }

    public int getExtcredits4() {
        return extcredits4;
    }

    public void setExtcredits4(int extcredits4) {
        this.extcredits4 = extcredits4;
    }

    public int getExtcredits5() {
        return extcredits5;
    }

    public void setExtcredits5(int extcredits5) {
        this.extcredits5 = extcredits5;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }
}
