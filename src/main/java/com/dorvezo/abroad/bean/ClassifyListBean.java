/*
 * Plain holder for one book in a category list. It is not Parcelable, so it cannot be put into an
 * Intent extra as it stands.
 */
package com.dorvezo.abroad.bean;

/**
 * 分类书籍列表中的一本书。
 */
public class ClassifyListBean {

    /**
     * An int here, while ChoiceInfo keeps its ids as strings, so code that moves between the two
     * must convert.
     */
    private int id;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    /**
     * Length, state and class stay strings exactly as received; nothing here parses them.
     */
    private String booklength;
    private String state;//"0" 连载
    private String tclass;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }
}
