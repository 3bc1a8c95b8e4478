/*
 * Holds one book's record (ids, category names, title, author, length, update markers, flags and a
 * nested BookDatas) and lets it cross Android component boundaries as a Parcelable. writeToParcel
 * flattens every field in a fixed sequence, and the protected Parcel constructor reads them back
 * in that same sequence. CREATOR is the entry point the framework uses to rebuild single objects
 * or arrays. The getters and setters otherwise store and return values unchanged, except getCover,
 * which hands the stored cover string to DealImageUrlUtils before returning it. Because the Parcel
 * constructor is the only one declared, Java supplies no no-argument constructor.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

/**
 * description 书籍数据
 */
public class BookInfo implements Parcelable {
    /**
     * The order of these declarations does not matter for parceling; what matters is that
     * writeToParcel and the Parcel constructor stay in step with each other, so a new field must
     * be added to both at the same relative position.
     */
    private int id;
    private int siteid;
    private int channelid;
    private int tclassid;
    private String tclass;
    private int nclassid;
    private String nclass;
    private String booktitle;
    private int authorid;
    private String author;
    /**
     * Declared long, so it is written with writeLong and read with readLong; switching either side
     * to an int call would misalign every later read in the Parcel.
     */
    private long bookLength;
    private String addtime;
    private int state;
    private String roles;
    /**
     * Holds the cover value exactly as set; only the getter passes it through DealImageUrlUtils,
     * so the Parcel carries this stored form rather than the value getCover returns.
     */
    private String cover;
    private String htmlPath;
    private String Pinyin;
    private String Initial;
    private int booksq;
    /**
     * The five flags from isVip to isDisplay, and isNotCheck further down, each cross the Parcel
     * as a single byte, because the writer encodes a boolean as 1 or 0 and the constructor decodes
     * it.
     */
    private boolean isVip;
    private boolean isFrist;
    private boolean isCheck;
    private boolean isContract;
    private boolean isDisplay;
    private int saveNumber;
    private int updateid;
    private String updateTitle;
    private String updateTime;
    private int vipUpdateid;
    private String vipUpdateTitle;
    private String vipUpdateTime;
    private int lastUpdateid;
    private String lastUpdateTitle;
    private String lastUpdate;
    private int Series;
    private String readLable;
    private String Styles;
    private String ManType;
    private String WomanType;
    private String timeBack;
    private String Directional;
    private int weight;
    private String saleTime;
    private int editor_id;
    private int group_id;
    private String lastUpdateUrl;
    private boolean isNotCheck;
    private String Introduction;
    private String firstChapter;
    /**
     * Nested Parcelable, written with writeParcelable and rebuilt with its own class's loader, so
     * BookDatas must itself implement Parcelable with a matching read and write order.
     */
    private BookDatas data;

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so one swapped or missing read makes every later field receive the wrong data, for example a
     * string read where an int was written.
     */
    protected BookInfo(Parcel in) {
        id = in.readInt();
        siteid = in.readInt();
        channelid = in.readInt();
        tclassid = in.readInt();
        tclass = in.readString();
        nclassid = in.readInt();
        nclass = in.readString();
        booktitle = in.readString();
        authorid = in.readInt();
        author = in.readString();
        bookLength = in.readLong();
        addtime = in.readString();
        state = in.readInt();
        roles = in.readString();
        cover = in.readString();
        htmlPath = in.readString();
        Pinyin = in.readString();
        Initial = in.readString();
        booksq = in.readInt();
        // Any non-zero byte counts as true, so the 1 or 0 written by writeToParcel comes back as
        // the same boolean.
        isVip = in.readByte() != 0;
        isFrist = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        isContract = in.readByte() != 0;
        isDisplay = in.readByte() != 0;
        saveNumber = in.readInt();
        updateid = in.readInt();
        updateTitle = in.readString();
        updateTime = in.readString();
        vipUpdateid = in.readInt();
        vipUpdateTitle = in.readString();
        vipUpdateTime = in.readString();
        lastUpdateid = in.readInt();
        lastUpdateTitle = in.readString();
        lastUpdate = in.readString();
        Series = in.readInt();
        readLable = in.readString();
        Styles = in.readString();
        ManType = in.readString();
        WomanType = in.readString();
        timeBack = in.readString();
        Directional = in.readString();
        weight = in.readInt();
        saleTime = in.readString();
        editor_id = in.readInt();
        group_id = in.readInt();
        lastUpdateUrl = in.readString();
        isNotCheck = in.readByte() != 0;
        Introduction = in.readString();
        firstChapter = in.readString();
        // Passing the BookDatas class loader lets the Parcel resolve the nested type's CREATOR; a
        // null written by writeParcelable comes back as null here.
        data = in.readParcelable(BookDatas.class.getClassLoader());
    }

    /**
     * The framework calls createFromParcel to rebuild one instance from a Parcel positioned at
     * this object's data, and newArray to allocate an empty array of the requested size; for
     * example, a size of 3 yields three null slots.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens fields in the exact sequence the Parcel constructor reads them; the flags argument
     * is forwarded unchanged to the nested data, so it is written under the same conditions as
     * this object.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(siteid);
        parcel.writeInt(channelid);
        parcel.writeInt(tclassid);
        parcel.writeString(tclass);
        parcel.writeInt(nclassid);
        parcel.writeString(nclass);
        parcel.writeString(booktitle);
        parcel.writeInt(authorid);
        parcel.writeString(author);
        // Paired with readLong in the constructor; both sides must use the long form.
        parcel.writeLong(bookLength);
        parcel.writeString(addtime);
        parcel.writeInt(state);
        parcel.writeString(roles);
        parcel.writeString(cover);
        parcel.writeString(htmlPath);
        parcel.writeString(Pinyin);
        parcel.writeString(Initial);
        parcel.writeInt(booksq);
        // Each boolean becomes the byte 1 or 0, and the constructor turns it back with a non-zero
        // test.
        parcel.writeByte((byte) (isVip ? 1 : 0));
        parcel.writeByte((byte) (isFrist ? 1 : 0));
        parcel.writeByte((byte) (isCheck ? 1 : 0));
        parcel.writeByte((byte) (isContract ? 1 : 0));
        parcel.writeByte((byte) (isDisplay ? 1 : 0));
        parcel.writeInt(saveNumber);
        parcel.writeInt(updateid);
        parcel.writeString(updateTitle);
        parcel.writeString(updateTime);
        parcel.writeInt(vipUpdateid);
        parcel.writeString(vipUpdateTitle);
        parcel.writeString(vipUpdateTime);
        parcel.writeInt(lastUpdateid);
        parcel.writeString(lastUpdateTitle);
        parcel.writeString(lastUpdate);
        parcel.writeInt(Series);
        parcel.writeString(readLable);
        parcel.writeString(Styles);
        parcel.writeString(ManType);
        parcel.writeString(WomanType);
        parcel.writeString(timeBack);
        parcel.writeString(Directional);
        parcel.writeInt(weight);
        parcel.writeString(saleTime);
        parcel.writeInt(editor_id);
        parcel.writeInt(group_id);
        parcel.writeString(lastUpdateUrl);
        parcel.writeByte((byte) (isNotCheck ? 1 : 0));
        parcel.writeString(Introduction);
        parcel.writeString(firstChapter);
        // Written last, so it is also read last; writeParcelable accepts a null data value, and
        // the constructor restores it as null.
        parcel.writeParcelable(data, i);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getTclassid() {
        return tclassid;
    }

    public void setTclassid(int tclassid) {
        this.tclassid = tclassid;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getNclassid() {
        return nclassid;
    }

    public void setNclassid(int nclassid) {
        this.nclassid = nclassid;
    }

    public String getNclass() {
        return nclass;
    }

    public void setNclass(String nclass) {
        this.nclass = nclass;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getBookLength() {
        return bookLength;
    }

    public void setBookLength(long bookLength) {
        this.bookLength = bookLength;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * Does not return the raw field: the stored value is handed to DealImageUrlUtils.getCover and
     * its result is returned, so calling getCover after setCover(x) need not give back x.
     */
    public String getCover() {
        return DealImageUrlUtils.getCover(cover);
    }

    /**
     * Stores the value untouched; any processing happens on read, in getCover.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public int getBooksq() {
        return booksq;
    }

    public void setBooksq(int booksq) {
        this.booksq = booksq;
    }

    /**
     * The boolean accessors keep the "is" prefix only on the getter, so this flag is read with
     * isVip and written with setVip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isContract() {
        return isContract;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVipUpdateid() {
        return vipUpdateid;
    }

    public void setVipUpdateid(int vipUpdateid) {
        this.vipUpdateid = vipUpdateid;
    }

    public String getVipUpdateTitle() {
        return vipUpdateTitle;
    }

    public void setVipUpdateTitle(String vipUpdateTitle) {
        this.vipUpdateTitle = vipUpdateTitle;
    }

    public String getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(String vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }

    public int getLastUpdateid() {
        return lastUpdateid;
    }

    public void setLastUpdateid(int lastUpdateid) {
        this.lastUpdateid = lastUpdateid;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getSeries() {
        return Series;
    }

    public void setSeries(int series) {
        Series = series;
    }

    public String getReadLable() {
        return readLable;
    }

    public void setReadLable(String readLable) {
        this.readLable = readLable;
    }

    public String getStyles() {
        return Styles;
    }

    public void setStyles(String styles) {
        Styles = styles;
    }

    public String getManType() {
        return ManType;
    }

    public void setManType(String manType) {
        ManType = manType;
    }

    public String getWomanType() {
        return WomanType;
    }

    public void setWomanType(String womanType) {
        WomanType = womanType;
    }

    public String getTimeBack() {
        return timeBack;
    }

    public void setTimeBack(String timeBack) {
        this.timeBack = timeBack;
    }

    public String getDirectional() {
        return Directional;
    }

    public void setDirectional(String directional) {
        Directional = directional;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public int getEditor_id() {
        return editor_id;
    }

    public void setEditor_id(int editor_id) {
        this.editor_id = editor_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getLastUpdateUrl() {
        return lastUpdateUrl;
    }

    public void setLastUpdateUrl(String lastUpdateUrl) {
        this.lastUpdateUrl = lastUpdateUrl;
    }

    /**
     * isNotCheck is independent of isCheck: each has its own field and its own byte in the Parcel,
     * and nothing here keeps them opposite.
     */
    public boolean isNotCheck() {
        return isNotCheck;
    }

    public void setNotCheck(boolean notCheck) {
        isNotCheck = notCheck;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(String firstChapter) {
        this.firstChapter = firstChapter;
    }

    /**
     * Returns the nested object itself, so changes made through it are also seen by this BookInfo.
     */
    public BookDatas getData() {
        return data;
    }

    /**
     * Replaces the nested object; null is accepted and survives writeToParcel as null.
     */
    public void setData(BookDatas data) {
        this.data = data;
    }
}
