/*
 * Plain holder for an expiry check result: a boolean flag and an int day count.
 */
package com.dorvezo.abroad.bean;

/**
 * 包月到期检查的结果：show 为 true 时提示还剩 days 天。
 */
public class CheckExpireData {

    private boolean show;
    /**
     * Defaults to 0 when the key is missing.
     */
    private int days;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
