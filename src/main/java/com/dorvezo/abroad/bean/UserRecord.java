/*
 * Java-serializable record with twelve string fields and one boolean, success. Fields that a given
 * list does not fill stay null, or false in the case of success. Every amount, such as
 * chapterMoney, amount and payAmount, is a string, so callers must parse it before doing
 * arithmetic. No serialVersionUID is declared, so adding or removing fields changes the computed
 * one and can make earlier serialized copies unreadable.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;

/**
 * 一条用户记录。订阅、自动订阅与充值记录共用本类，各接口只填自己的字段：
 * 订阅记录用 bookTitle/chapterTitle/chapterMoney/amount/addTime，自动订阅用 bid/booktitle/addtime，订阅详情还带 cid，
 * 充值记录用 pType/orderNumber/payAmount/success/addtime。
 */
public class UserRecord implements Serializable {

    private String bid;
    private String cid;
    /**
     * bookTitle and booktitle are separate fields that differ only in case. A caller must read
     * whichever one the source list fills, because the other stays null.
     */
    private String bookTitle;
    private String booktitle;
    private String chapterTitle;
    private String chapterMoney;//章节订阅金额
    private String amount;
    /**
     * addTime and addtime are likewise separate fields that differ only in case, each with its own
     * getter and setter, so reading the wrong one returns null.
     */
    private String addTime;
    private String addtime;
    private String pType;//支付方式
    private String orderNumber;
    private String payAmount;
    /**
     * Stays false when a list does not send it, which looks the same as a failed payment, so read
     * it only on payment records.
     */
    private boolean success;//是否支付成功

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

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(String chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
