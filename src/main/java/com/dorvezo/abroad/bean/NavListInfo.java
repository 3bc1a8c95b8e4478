/*
 * Holds id, title, type, is_current and request_url as strings, plus a nested ChoiceData in
 * page_data, and moves them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the six fields in the same order. CREATOR calls that constructor when
 * Android rebuilds an instance. The public no-argument constructor is for instances filled through
 * the setters.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NavListInfo implements Parcelable {

    private String id;
    private String title;
    private String type;
    /**
     * Kept as a string rather than a boolean, so whatever text was set or parceled comes back
     * unchanged.
     */
    private String is_current;
    private String request_url;
    private ChoiceData page_data;

    public NavListInfo() {
    }

    protected NavListInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        is_current = in.readString();
        request_url = in.readString();
        // ChoiceData's class loader lets readParcelable find that class's CREATOR, and a page_data
        // written as null reads back as null.
        page_data = in.readParcelable(ChoiceData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(is_current);
        dest.writeString(request_url);
        // Written last with writeParcelable, which records the ChoiceData class so the read side
        // can rebuild it.
        dest.writeParcelable(page_data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field to rebuild entries; newArray only allocates an
     * array with every slot null.
     */
    public static final Creator<NavListInfo> CREATOR = new Creator<NavListInfo>() {
        @Override
        public NavListInfo createFromParcel(Parcel in) {
            return new NavListInfo(in);
        }

        @Override
        public NavListInfo[] newArray(int size) {
            return new NavListInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }

    public ChoiceData getPage_data() {
        return page_data;
    }

    public void setPage_data(ChoiceData page_data) {
        this.page_data = page_data;
    }


}
