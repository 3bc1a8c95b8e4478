/*
 * Plain holder for one expiring book: its id, title and cover as strings, and a day count as an
 * int.
 */
package com.dorvezo.abroad.bean;

/**
 * 一本到期的限时领取书籍。
 */
public class ExpireData {

    private String bid;
    private String title;
    private String cover;
    /**
     * Defaults to 0 when the key is missing.
     */
    private int days;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
