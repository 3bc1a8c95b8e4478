/*
 * Plain holder for one reward record: user name, avatar, an int amount and the add time as an
 * unparsed string.
 */
package com.dorvezo.abroad.bean;

/**
 * 粉丝榜中的一条打赏记录。
 */
public class FansInfo {

    private String username;
    private String avatar;
    /**
     * A whole number; a fractional value in the response would not fit this int field.
     */
    private int amount;
    private String addTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
