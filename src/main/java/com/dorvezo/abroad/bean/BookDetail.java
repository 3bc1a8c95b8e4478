/*
 * Parcelable detail record for a book. It bundles the BookInfo, two counts, lists of similar
 * books, reward props and comments, a background image URL, and nested special, subscribe-button
 * and advert objects. writeToParcel and the Parcel constructor move ten fields in one fixed order:
 * the nested objects and URL first, then the two ints, then three typed lists rebuilt through each
 * element type's CREATOR.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookDetail implements Parcelable {

    /**
     * Lets Android rebuild a BookDetail, or an array of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };
    private BookInfo book;
    private int fanscount;
    private boolean showAdvert;
    private int topic_count;
    private List<SameBook> samebook;
    private List<FansRewardProps> props;
    private List<BookComment> topic;
    private String bookInfoBgUrl;
    private SpecialInfo special;
    private SubscribeButtonInfo btnMonthly;
    private NewAdvertInfo advert;

    /**
     * Reads in the same order writeToParcel writes: special, btnMonthly, the URL string, book,
     * advert, fanscount, topic_count, then samebook, props and topic. Reordering either side alone
     * puts data into the wrong fields.
     */
    protected BookDetail(Parcel in) {
        // Each nested object is loaded with its own class's loader so Android can find that
        // class's CREATOR; a null written by writeParcelable comes back as null.
        special = in.readParcelable(SpecialInfo.class.getClassLoader());
        btnMonthly = in.readParcelable(SubscribeButtonInfo.class.getClassLoader());
        bookInfoBgUrl = in.readString();
        book = in.readParcelable(BookInfo.class.getClassLoader());
        advert = in.readParcelable(NewAdvertInfo.class.getClassLoader());
        fanscount = in.readInt();
        topic_count = in.readInt();
        // createTypedArrayList needs the element type's CREATOR. It returns a new ArrayList, or
        // null when writeTypedList wrote a null list.
        samebook = in.createTypedArrayList(SameBook.CREATOR);
        props = in.createTypedArrayList(FansRewardProps.CREATOR);
        topic = in.createTypedArrayList(BookComment.CREATOR);
    }

    public BookInfo getBook() {
        return book;
    }

    public void setBook(BookInfo book) {
        this.book = book;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public List<SameBook> getSamebook() {
        return samebook;
    }

    public void setSamebook(List<SameBook> samebook) {
        this.samebook = samebook;
    }

    public List<FansRewardProps> getProps() {
        return props;
    }

    public void setProps(List<FansRewardProps> props) {
        this.props = props;
    }

    public List<BookComment> getTopic() {
        return topic;
    }

    public void setTopic(List<BookComment> topic) {
        this.topic = topic;
    }

    public String getBookInfoBgUrl() {
        return bookInfoBgUrl;
    }

    public void setBookInfoBgUrl(String bookInfoBgUrl) {
        this.bookInfoBgUrl = bookInfoBgUrl;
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

    public NewAdvertInfo getAdvert() {
        return advert;
    }

    public void setAdvert(NewAdvertInfo advert) {
        this.advert = advert;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }
    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to each nested writeParcelable, so the caller's write options reach
     * special, btnMonthly, book and advert as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(special, flags);
        dest.writeParcelable(btnMonthly, flags);
        dest.writeString(bookInfoBgUrl);
        dest.writeParcelable(book, flags);
        dest.writeParcelable(advert, flags);
        dest.writeInt(fanscount);
        dest.writeInt(topic_count);
        // writeTypedList writes each element through its own writeToParcel without a class name.
        // That is why the reader must name the SameBook, FansRewardProps and BookComment CREATORs,
        // in this exact order.
        dest.writeTypedList(samebook);
        dest.writeTypedList(props);
        dest.writeTypedList(topic);
    }
}
