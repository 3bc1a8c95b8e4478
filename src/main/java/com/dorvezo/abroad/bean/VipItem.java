/*
 * Describes one membership offer: prices as ints, identifiers and display texts as Strings, a
 * monthly flag, a selection flag and a nested RuleData. The fields are package-private, so code in
 * the same package can read or change them without the accessors, and the class itself checks no
 * value.
 */
package com.dorvezo.abroad.bean;

public class VipItem {

    boolean ismonthly;
    int amout;//价格
    /**
     * Stored apart from amout; nothing here compares the two or computes a discount from them.
     */
    int origin_amout;
    /**
     * auth_id and action are both String identifiers kept separately; neither is derived from the
     * other.
     */
    String auth_id;
    String action;//购买vip时候传递的商品id
    String unit;//卖价单位
    /**
     * A per-item flag only; keeping just one item selected in a list is left to the code that
     * updates the list.
     */
    boolean selected;//是否选中
    String title;//会员名
    String btnTxt;
    String tip1;
    String tip2;
    String tip3;
    RuleData rule;

    public boolean isIsmonthly() {
        return ismonthly;
    }

    public void setIsmonthly(boolean ismonthly) {
        this.ismonthly = ismonthly;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public RuleData getRule() {
        return rule;
    }

    public void setRule(RuleData rule) {
        this.rule = rule;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTip1() {
        return tip1;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public String getTip3() {
        return tip3;
    }

    public void setTip3(String tip3) {
        this.tip3 = tip3;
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
}
