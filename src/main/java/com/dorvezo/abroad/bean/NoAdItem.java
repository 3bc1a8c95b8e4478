/*
 * Describes one ad-free purchase tier: auth_id and action strings, title and tip2 text, the int
 * amounts amout and origin_amout, an ismonthly flag, and a selected flag. The selected flag has a
 * setter so a caller can mark the chosen tier. The accessor names keep the field spellings, such
 * as getAmout and isIsmonthly.
 */
package com.dorvezo.abroad.bean;

/**
 * 免广告套餐的一个档位，金额为整数元。
 */
public class NoAdItem {

    private String auth_id;
    private String action;
    private String title;
    private String tip2;
    /**
     * Compare this against origin_amout on the same scale. For example, amout 15 with origin_amout
     * 30 gives a saving of 15.
     */
    private int amout;
    private int origin_amout;//原价
    private boolean ismonthly;//是否包月
    /**
     * Defaults to false, so a freshly built list has no tier marked until setSelected is called.
     */
    private boolean selected;

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip2() {
        return tip2;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public int getAmout() {
        return amout;
    }

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public int getOrigin_amout() {
        return origin_amout;
    }

    public void setOrigin_amout(int origin_amout) {
        this.origin_amout = origin_amout;
    }

    public boolean isIsmonthly() {
        return ismonthly;
    }

    public void setIsmonthly(boolean ismonthly) {
        this.ismonthly = ismonthly;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
