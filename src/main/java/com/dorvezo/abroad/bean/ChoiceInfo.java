/*
 * Parcelable record for one item of a featured module, with overlapping fields such as id, bid and
 * sid, name and booktitle, cover and imgUrl, and intro and introduction. Nothing in this class
 * chooses between them; readers decide which one to use. writeToParcel and the Parcel constructor
 * handle eighteen strings, two flag bytes and a nested ClassifyBean list in one fixed order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 精选模块中的一项：书籍、分类入口或广告。书籍 id 依次取 id、bid、extendData 中第一个非空的。
 */
public class ChoiceInfo implements Parcelable {

    /**
     * Three separate id strings. None is derived from another here, and any of them may be null.
     */
    private String id;
    private String bid;
    private String sid;
    private String type;
    private String name;
    private String booktitle;
    private String author;
    private String cover;
    private String imgUrl;
    private String intro;
    private String introduction;
    private String booklength;
    private String state;//"0" 连载
    private String tclass;
    private String description;
    private String extendData;
    /**
     * Prices stay strings as received, so arithmetic on them needs parsing first.
     */
    private String price;
    private String specialPrice;//特价
    private boolean enabled;//可购买
    private boolean visible;
    private List<ClassifyBean> children;

    /**
     * Public no-argument constructor, so the class can be created empty and filled through the
     * setters.
     */
    public ChoiceInfo() {
    }

    /**
     * The read order must match writeToParcel field for field: eighteen strings, then enabled and
     * visible as bytes, then children. Any mismatch shifts every later value.
     */
    protected ChoiceInfo(Parcel in) {
        id = in.readString();
        bid = in.readString();
        sid = in.readString();
        type = in.readString();
        name = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        imgUrl = in.readString();
        intro = in.readString();
        introduction = in.readString();
        booklength = in.readString();
        state = in.readString();
        tclass = in.readString();
        description = in.readString();
        extendData = in.readString();
        price = in.readString();
        specialPrice = in.readString();
        enabled = in.readByte() != 0;
        visible = in.readByte() != 0;
        // Each child is unparceled through ClassifyBean.CREATOR, which recurses into that child's
        // own children. A null list written as -1 reads back as null.
        children = in.createTypedArrayList(ClassifyBean.CREATOR);
    }

    public static final Creator<ChoiceInfo> CREATOR = new Creator<ChoiceInfo>() {
        @Override
        public ChoiceInfo createFromParcel(Parcel in) {
            return new ChoiceInfo(in);
        }

        @Override
        public ChoiceInfo[] newArray(int size) {
            return new ChoiceInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<ClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyBean> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bid);
        dest.writeString(sid);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(imgUrl);
        dest.writeString(intro);
        dest.writeString(introduction);
        dest.writeString(booklength);
        dest.writeString(state);
        dest.writeString(tclass);
        dest.writeString(description);
        dest.writeString(extendData);
        dest.writeString(price);
        dest.writeString(specialPrice);
        // Booleans are written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        // Must stay last, matching the final read in the Parcel constructor.
        dest.writeTypedList(children);
    }
}
