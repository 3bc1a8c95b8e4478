/*
 * Serializable value for one bookmark: its chapter, the start and end positions of the marked
 * page, a type, a title, a description and a creation time. Equality and hash code look only at
 * chapter, startPos and endPos, so two marks on the same page compare equal whatever their title,
 * description or time.
 */
package com.dorvezo.abroad.bean.support;

import java.io.Serializable;

/**
 * 书签：章节与页面的起止位置，加上标题、摘要和创建时间。
 */
public class BookMark implements Serializable {

    private String type;
    private int chapter;
    /**
     * Start and end bound the page within the chapter text; both take part in equals and hashCode.
     */
    private int startPos;
    private int endPos;
    private String title;
    private String desc;
    private long createTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 同一章节、同一页（起止位置相同）的书签视为同一个，ReaderToolBar 据此移除新建的同位置书签。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof BookMark)) return false;
        BookMark other = (BookMark) o;
        // Title, desc, type and createTime are ignored here.
        return chapter == other.chapter && startPos == other.startPos && endPos == other.endPos;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal marks always hash alike; for
        // example, chapter 2, start 10, end 40 gives (2*31+10)*31+40 = 72*31+40 = 2272.
        return (chapter * 31 + startPos) * 31 + endPos;
    }
}
