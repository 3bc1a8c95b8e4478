/*
 * Holds one book's display and reading-state fields in a Serializable bean: id, title, author,
 * class, cover, length and chapter strings, VIP and free flags, last-update details, pinning flags
 * and time strings. Several string fields start with non-null defaults of "0" or "", so their
 * getters return a value before any setter runs. The accessors come first and the fields after
 * them. The cover getter passes the stored value through DealImageUrlUtils.getCover instead of
 * returning it raw.
 */
package com.dorvezo.abroad.bean;

import com.dorvezo.abroad.utils.DealImageUrlUtils;

import java.io.Serializable;

public class RecommendBook implements Serializable {
    /**
     * The boolean accessors drop the "is" prefix in their setters, so isFree is written by
     * setFree, isVip by setVip, isMark by setMark and isTop by setTop.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public String getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(String touchTime) {
        this.touchTime = touchTime;
    }

    public int getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Defaults to the string "0" rather than null, so a bean made with the no-argument constructor
     * already has a non-null id.
     */
    private String id = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private boolean isVip;//是否是VIP
    private String tclass;
    private String cover;
    private String author;
    private String booktitle;
    /**
     * Length, state and the chapter counts are held as strings, not numbers, so any arithmetic on
     * them needs parsing first.
     */
    private String booklength;
    /**
     * Defaults to "0", like id.
     */
    private String cid = "0";
    private boolean isMark;

    private String state;//状态

    private String lastUpdateTitle;
    /**
     * Starts as an empty string, while lastUpdateTitle and lastUpdateId start as null.
     */
    private String lastUpdate = "";
    private String lastUpdateId;
    /**
     * Stored as a string with a default of "0" rather than as a number.
     */
    private String recentReadingTime = "0";//最近阅读时间

    /**
     * A boolean flag kept apart from the int orderTop; setTop changes only this flag and leaves
     * orderTop as it is.
     */
    private boolean isTop;
    private String totalChapter;
    private String currentChapter;
    private String isRecommend;

    private boolean isFree;//是否是限免
    private int freeDays;//限免的天数

    private String batch;
    /**
     * Defaults to an empty string, not null.
     */
    private String touchTime = "";//最近跟读时间
    private int orderTop;//置顶类型

    /**
     * Leaves every field at its declared default, including the "0" and "" strings above.
     */
    public RecommendBook() {
    }
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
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

    public String getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }
}
