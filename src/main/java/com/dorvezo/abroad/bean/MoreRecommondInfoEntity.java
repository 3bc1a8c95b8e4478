/*
 * Holds a success flag, token, total, message, code, version string and a list of book rows, and
 * moves them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the fields in one fixed order. CREATOR calls that constructor when Android rebuilds the
 * object. The nested DataBean rows are Serializable rather than Parcelable, so the list crosses
 * the parcel by Java serialization of each row. A row's cover is stored raw and is passed through
 * DealImageUrlUtils.getCover only when read.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreRecommondInfoEntity implements Parcelable {

    private boolean Success;
    private String Token;
    private int Total;
    private String Message;
    private int Code;
    private String Version;
    private List<DataBean> data;

    /**
     * Public no-argument constructor for building an instance through the setters; the protected
     * constructor below is the one CREATOR uses.
     */
    public MoreRecommondInfoEntity() {
    }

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
     * The boolean goes out as a single byte, 1 or 0, then come the strings and ints, then the
     * list. writeList stores each DataBean by Java serialization because the class is
     * Serializable. The Parcel constructor reads in exactly this order, so adding or reordering a
     * field needs the same change in both places.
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
    protected MoreRecommondInfoEntity(Parcel in) {
        this.Success = in.readByte() != 0;
        this.Token = in.readString();
        this.Total = in.readInt();
        this.Message = in.readString();
        this.Code = in.readInt();
        this.Version = in.readString();
        // A fresh ArrayList is made before readList fills it, so a list written as null comes back
        // as an empty list rather than null.
        this.data = new ArrayList<DataBean>();
        // The DataBean class loader lets the parcel resolve the class of the serialized rows.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; newArray only
     * allocates an array of the given size, with every slot null.
     */
    public static final Parcelable.Creator<MoreRecommondInfoEntity> CREATOR = new Parcelable.Creator<MoreRecommondInfoEntity>() {
        @Override
        public MoreRecommondInfoEntity createFromParcel(Parcel source) {
            return new MoreRecommondInfoEntity(source);
        }

        @Override
        public MoreRecommondInfoEntity[] newArray(int size) {
            return new MoreRecommondInfoEntity[size];
        }
    };

    /**
     * One book row of the list. Because it is Serializable, writeList can carry it inside the
     * parcel, and all of its fields, including the raw cover string, are serialized together.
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
        private boolean isVip;
        private String cover;
        private String Introduction;
        private String start_time;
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

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }
    }
}
