/*
 * Holds a success flag, token, total, message, code, version string and a list of ranked book
 * rows, and moves them between Android components as a Parcelable. The only declared constructor
 * reads from a Parcel, and CREATOR uses it when Android rebuilds an instance. The rows are
 * Serializable, so writeList carries each one by Java serialization and readArrayList restores
 * them. A row's cover is stored raw and is passed through DealImageUrlUtils.getCover only when
 * read.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

import java.io.Serializable;
import java.util.List;

public class RankListInfoEntity implements Parcelable {

    private boolean Success;
    private String Token;
    private int Total;
    private String Message;
    private int Code;
    private String Version;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared below its accessors. It is written last in the parcel and is replaced by the list
     * readArrayList returns.
     */
    private List<DataBean> data;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six status fields in this order, then the data list. The Parcel constructor must read them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.Success ? (byte) 1 : (byte) 0);
        dest.writeString(this.Token);
        dest.writeInt(this.Total);
        dest.writeString(this.Message);
        dest.writeInt(this.Code);
        dest.writeString(this.Version);
        dest.writeList(this.data);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and any nonzero byte counts as
     * true.
     */
    protected RankListInfoEntity(Parcel in) {
        this.Success = in.readByte() != 0;
        this.Token = in.readString();
        this.Total = in.readInt();
        this.Message = in.readString();
        this.Code = in.readInt();
        this.Version = in.readString();
        // readArrayList builds a new list from the parcel and returns null if the list was written
        // as null, so data can be null after a round trip. The DataBean class loader resolves the
        // serialized rows, and the untyped result is assigned as List<DataBean>.
        this.data = in.readArrayList(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; newArray only
     * allocates an array of the given size, with every slot null.
     */
    public static final Creator<RankListInfoEntity> CREATOR = new Creator<RankListInfoEntity>() {
        @Override
        public RankListInfoEntity createFromParcel(Parcel source) {
            return new RankListInfoEntity(source);
        }

        @Override
        public RankListInfoEntity[] newArray(int size) {
            return new RankListInfoEntity[size];
        }
    };

    /**
     * One ranked book row. Being Serializable lets writeList carry it inside the parcel with all
     * of its fields, including the raw cover string and the whits and row ints.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String booktitle;
        private int authorid;
        private String author;
        private int state;
        private int booklength;
        private int tclassid;
        private String tclass;
        private boolean isVip;//是否会员
        private String cover;
        private String lastUpdate;//更新时间
        private String Introduction;
        private int whits;
        private int row;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getBooklength() {
            return booklength;
        }

        public void setBooklength(int booklength) {
            this.booklength = booklength;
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

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        /**
         * Passes the stored cover through DealImageUrlUtils.getCover on every call, so the value
         * returned can differ from the one setCover stored.
         */
        public String getCover() {
            return DealImageUrlUtils.getCover(cover);
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public int getWhits() {
            return whits;
        }

        public void setWhits(int whits) {
            this.whits = whits;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }
    }


}
