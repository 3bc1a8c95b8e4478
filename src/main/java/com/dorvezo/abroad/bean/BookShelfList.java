/*
 * Groups the bookshelf's banner adverts, hot list and shelf items with a show-advert flag; it is a
 * plain holder with no Parcel support, and every field except showAdvert is public, so the lists
 * can also be set directly.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

/**
 * description 书架列表对象
 */
public class BookShelfList {
    private boolean showAdvert ;
    public List<AdvertInfo> banner;
    public List<RecommendBook> hot;
    public List<RecommendBook> items;

    public List<AdvertInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<AdvertInfo> banner) {
        this.banner = banner;
    }

    public List<RecommendBook> getHot() {
        return hot;
    }

    // the hot list is not replaced through this setter
    public void setHot(List<RecommendBook> hot) {
    }

    /**
     * The book-case accessors read and write the items field, so getBookCase and items refer to
     * the same list.
     */
    public List<RecommendBook> getBookCase() {
        return items;
    }

    public void setBookCase(List<RecommendBook> bookCase) {
        this.items = bookCase;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }
}
