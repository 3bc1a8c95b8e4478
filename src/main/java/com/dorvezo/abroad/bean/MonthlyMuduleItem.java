/*
 * Describes one paid tier: the display strings action, title, unit, tip and checkedTip, the int
 * prices price and originPrice, and a monthly flag. Because both prices use the same int scale, a
 * discount is a plain subtraction. For example, price 12 with originPrice 18 shows a saving of 6.
 */
package com.dorvezo.abroad.bean;

/**
 * 包年/包月充值的一个档位，金额为整数元。
 */
public class MonthlyMuduleItem {

    private String action;
    private String title;
    private String unit;
    private String checkedTip;
    private String tip;
    /**
     * Compare this against originPrice on the same scale; zero is also what a missing value
     * leaves.
     */
    private int price;
    private int originPrice;//原价
    private boolean monthly;//是否包月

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCheckedTip() {
        return checkedTip;
    }

    public void setCheckedTip(String checkedTip) {
        this.checkedTip = checkedTip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }
}
