/*
 * Bundles a banner list, a module list and a flag for a bottom entrance, and can travel through an
 * Android Parcel. writeToParcel writes the two typed lists and then the flag as one byte. The
 * protected constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceData implements Parcelable {

    private boolean showBottomWawaEntrance;
    private List<BannerInfo> bannerList;
    private List<ChoiceModulesInfo> modules;

    /**
     * The reads must mirror writeToParcel exactly: banners, then modules, then the flag byte.
     * Reordering either side would misread the stream. createTypedArrayList returns null where a
     * null list was written.
     */
    protected ChoiceData(Parcel in) {
        bannerList = in.createTypedArrayList(BannerInfo.CREATOR);
        modules = in.createTypedArrayList(ChoiceModulesInfo.CREATOR);
        showBottomWawaEntrance = in.readByte() != 0;
    }

    public static final Creator<ChoiceData> CREATOR = new Creator<ChoiceData>() {
        @Override
        public ChoiceData createFromParcel(Parcel in) {
            return new ChoiceData(in);
        }

        @Override
        public ChoiceData[] newArray(int size) {
            return new ChoiceData[size];
        }
    };

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ChoiceModulesInfo> getModules() {
        return modules;
    }

    public void setModules(List<ChoiceModulesInfo> modules) {
        this.modules = modules;
    }

    public boolean isShowBottomWawaEntrance() {
        return showBottomWawaEntrance;
    }

    public void setShowBottomWawaEntrance(boolean showBottomWawaEntrance) {
        this.showBottomWawaEntrance = showBottomWawaEntrance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(bannerList);
        dest.writeTypedList(modules);
        // The flag is written as byte 1 or 0. The constructor reads any nonzero byte as true.
        dest.writeByte((byte) (showBottomWawaEntrance ? 1 : 0));
    }


}
