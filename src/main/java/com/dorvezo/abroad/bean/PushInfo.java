/*
 * Java-serializable message record with seven string fields: type, bid, cid and value decide what
 * the message opens, and title, content and time are for display. No serialVersionUID is declared,
 * so one is computed from the class shape. Adding or removing fields can therefore make earlier
 * cached copies fail to deserialize.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;

/**
 * 一条收到的推送消息，存在本地缓存中。type "0" 打开书籍 bid 的章节 cid，"1" 打开网页 value。
 */
public class PushInfo implements Serializable {

    /**
     * This is a String rather than an int, so a code matches only when the text is exactly equal,
     * including any surrounding whitespace.
     */
    private String type;
    private String title;
    private String content;
    private String time;
    private String bid;
    private String cid;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
