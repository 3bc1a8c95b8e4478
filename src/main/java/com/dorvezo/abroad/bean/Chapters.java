/*
 * Holds one chapter as a plain mutable bean: titles, VIP and charge fields, order, update time,
 * text and intro, plus the ids of two other chapters. It implements Serializable so a whole
 * instance can go through Java object serialization. Every field is a primitive or a String, so no
 * other type has to be serializable. Each getter and setter reads or writes its field directly,
 * with no checks.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;

public class Chapters implements Serializable {
    /**
     * Set to 0 explicitly, which is the same value an int field gets by default, until setId is
     * called.
     */
    private int id = 0;
    private String volumeTitle;
    private String Title;
    private boolean isVip;
    private int chargeLength;
    private int Orders;
    private String lastUpdate;
    private int chapterMoney;
    /**
     * NextID and PrevID link to other chapters by id. They are plain ints, so a link that was
     * never set reads as 0.
     */
    private int NextID;
    private int PrevID;
    private String Contents;
    private String chapterIntro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * This accessor pair follows the is/set naming, so JavaBeans-style tools see a property named
     * vip rather than isVip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getChargeLength() {
        return chargeLength;
    }

    public void setChargeLength(int chargeLength) {
        this.chargeLength = chargeLength;
    }

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int orders) {
        Orders = orders;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public int getNextID() {
        return NextID;
    }

    public void setNextID(int nextID) {
        NextID = nextID;
    }

    public int getPrevID() {
        return PrevID;
    }

    public void setPrevID(int prevID) {
        PrevID = prevID;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }
}
