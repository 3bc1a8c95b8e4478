/*
 * Describes a hot-search response: top-level status fields Success, Token, Message, Code and
 * Version, and a nested DataBean holding a hot string and a list of BookBean entries. Unlike the
 * wrappers around it, it does not extend BaseEntity, so it declares those status fields itself.
 * writeToParcel and the Parcel constructor carry only the five status fields, so an instance
 * rebuilt from a parcel has a null data. The nested classes are plain beans with no Parcelable
 * support.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

import java.util.List;

public class HotSearchEntity implements Parcelable {

    private DataBean data;
    private boolean Success;
    private String Token;
    private String Message;
    private int Code;
    private String Version;

    /**
     * Public, so code can build one straight from a Parcel as well as through CREATOR. It reads in
     * writeToParcel's order: flag byte, Token, Message, int Code, then Version.
     */
    public HotSearchEntity(Parcel in) {
        Success = in.readByte() != 0;
        Token = in.readString();
        Message = in.readString();
        Code = in.readInt();
        Version = in.readString();
    }

    /**
     * Leaves every field at its default (null references, false and 0) for the setters to fill.
     */
    public HotSearchEntity() {

    }

    public static final Creator<HotSearchEntity> CREATOR = new Creator<HotSearchEntity>() {
        @Override
        public HotSearchEntity createFromParcel(Parcel in) {
            return new HotSearchEntity(in);
        }

        @Override
        public HotSearchEntity[] newArray(int size) {
            return new HotSearchEntity[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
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

    /**
     * Static nested class, so a DataBean needs no enclosing HotSearchEntity instance.
     */
    public static class DataBean {
        private String hot;
        private List<BookBean> book;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * Bean for one book in the result. Getter and setter names follow the fields as written,
         * so the label is read through getReadLable and the introduction is kept in the
         * capitalised Introduction field.
         */
        public static class BookBean {

            private int id;
            private String batch;
            private String tclass;
            private String booktitle;
            private String author;
            private int booklength;
            private int state;
            private String cover;
            private String lastUpdateTitle;
            private String Introduction;
            private String readTxt;
            private String readLable;

            public String getReadTxt() {
                return readTxt;
            }

            public void setReadTxt(String readTxt) {
                this.readTxt = readTxt;
            }

            public String getReadLable() {
                return readLable;
            }

            public void setReadLable(String readLable) {
                this.readLable = readLable;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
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

            public int getBooklength() {
                return booklength;
            }

            public void setBooklength(int booklength) {
                this.booklength = booklength;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Returns DealImageUrlUtils.getCover applied to the raw field on every call, while
             * setCover stores the raw value unchanged.
             */
            public String getCover() {
                return DealImageUrlUtils.getCover(cover);
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getLastUpdateTitle() {
                return lastUpdateTitle;
            }

            public void setLastUpdateTitle(String lastUpdateTitle) {
                this.lastUpdateTitle = lastUpdateTitle;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (Success ? 1 : 0));
        dest.writeString(Token);
        dest.writeString(Message);
        dest.writeInt(Code);
        dest.writeString(Version);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
