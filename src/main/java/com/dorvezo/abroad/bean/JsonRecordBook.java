/*
 * Holds one reading record as five strings, all set by the constructor in the order id, cid,
 * recentReadingTime, totalChapter, currentChapter. Because the chapter counts and the time are
 * strings, callers must format the numbers before building the record. Under Gson's default
 * naming, each field name becomes the JSON key, so renaming a field changes the uploaded payload.
 */
package com.dorvezo.abroad.bean;

/**
 * 上传到服务端的一条阅读记录，由 Gson 序列化。
 */
public class JsonRecordBook {

    private String id;
    private String cid;
    private String recentReadingTime;
    private String totalChapter;
    private String currentChapter;

    /**
     * All five arguments are positional Strings, so swapping totalChapter and currentChapter still
     * compiles and silently stores the wrong values.
     */
    public JsonRecordBook(String id, String cid, String recentReadingTime, String totalChapter, String currentChapter) {
        this.id = id;
        this.cid = cid;
        this.recentReadingTime = recentReadingTime;
        this.totalChapter = totalChapter;
        this.currentChapter = currentChapter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }
}
