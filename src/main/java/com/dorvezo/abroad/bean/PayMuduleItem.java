/*
 * Holds one pay option in package-private fields: an action string, several display texts, a mark,
 * a tip, an int amount and three flags, each with a getter and a setter. No logic ties the fields
 * together. The checked, monthly and recommend flags are independent booleans, and nothing here
 * makes sure that only one item in a list is checked.
 */
package com.dorvezo.abroad.bean;

public class PayMuduleItem {

    String action;
    boolean isChecked;//是否选中
    String cionsTxt;
    boolean isMonthly;//是否包月
    String mark;//标题标记
    String giveTxt;
    String giveTxt2;
    String tip;
    int value;//首月金额
    boolean recommend;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCionsTxt() {
        return cionsTxt;
    }

    public void setCionsTxt(String cionsTxt) {
        this.cionsTxt = cionsTxt;
    }

    public String getGiveTxt() {
        return giveTxt;
    }

    public void setGiveTxt(String giveTxt) {
        this.giveTxt = giveTxt;
    }

    public String getGiveTxt2() {
        return giveTxt2;
    }

    public void setGiveTxt2(String giveTxt2) {
        this.giveTxt2 = giveTxt2;
    }

    /**
     * The boolean accessors use an isX and setX pattern, so the isChecked field is written through
     * setChecked and isMonthly through setMonthly.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
