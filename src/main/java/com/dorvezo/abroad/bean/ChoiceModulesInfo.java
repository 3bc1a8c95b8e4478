/*
 * Describes one module of a choice screen: string attributes such as type, title, showCount,
 * extension type and data, icon and sex, a ChoiceInfo item list, and a nested ChoiceHotData. It is
 * Parcelable. writeToParcel writes the seven strings, then the typed list, then the nested
 * Parcelable, and the protected constructor reads them back in the same sequence through CREATOR.
 * ChoiceData parcels lists of this type with writeTypedList and rebuilds them through this
 * CREATOR.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceModulesInfo implements Parcelable {

    private String type;
    private String title;
    /**
     * Kept as a String rather than a number, so any parsing into a count happens at the caller.
     */
    private String showCount;
    private String extendType;
    private String extendData;
    private String icon;
    private String sex;
    private List<ChoiceInfo> items;
    private ChoiceHotData itemsExtends;

    /**
     * The public no-arg constructor leaves every field null, so an instance can be built empty and
     * filled through the setters.
     */
    public ChoiceModulesInfo() {
    }

    /**
     * The seven strings must be read in exactly the order writeToParcel writes them. Swapping two
     * would silently put one value into the other field, because both are strings.
     */
    protected ChoiceModulesInfo(Parcel in) {
        type = in.readString();
        title = in.readString();
        showCount = in.readString();
        extendType = in.readString();
        extendData = in.readString();
        icon = in.readString();
        sex = in.readString();
        items = in.createTypedArrayList(ChoiceInfo.CREATOR);
        // readParcelable needs a class loader to resolve the class name that writeParcelable
        // stores, and ChoiceHotData's own loader is passed here. A null itemsExtends is written as
        // a null name and comes back as null.
        itemsExtends = in.readParcelable(ChoiceHotData.class.getClassLoader());
    }

    public static final Creator<ChoiceModulesInfo> CREATOR = new Creator<ChoiceModulesInfo>() {
        @Override
        public ChoiceModulesInfo createFromParcel(Parcel in) {
            return new ChoiceModulesInfo(in);
        }

        @Override
        public ChoiceModulesInfo[] newArray(int size) {
            return new ChoiceModulesInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public String getExtendType() {
        return extendType;
    }

    public void setExtendType(String extendType) {
        this.extendType = extendType;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public List<ChoiceInfo> getItems() {
        return items;
    }

    public void setItems(List<ChoiceInfo> items) {
        this.items = items;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public ChoiceHotData getItemsExtends() {
        return itemsExtends;
    }

    public void setItemsExtends(ChoiceHotData itemsExtends) {
        this.itemsExtends = itemsExtends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(showCount);
        dest.writeString(extendType);
        dest.writeString(extendData);
        dest.writeString(icon);
        dest.writeString(sex);
        dest.writeTypedList(items);
        // writeParcelable records the class name before the object's own data. That is why the
        // read side can rebuild it with readParcelable and a class loader.
        dest.writeParcelable(itemsExtends, flags);
    }
}
