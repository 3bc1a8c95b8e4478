/*
 * Groups an auth id, a seconds count and three nested parts (TipBottom, MonthlyMudule and
 * PayModule) in package-private fields, each with a getter and a setter. Nothing here checks or
 * derives values. remainSeconds is a plain int, so a zero or negative count is stored exactly as
 * given.
 */
package com.dorvezo.abroad.bean;

public class PackYearData {

    String auth_id;
    int remainSeconds;//剩余时间
    TipBottom tip_bottom;
    MonthlyMudule monthlyModule;
    PayModule payModule;

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public TipBottom getTip_bottom() {
        return tip_bottom;
    }

    public void setTip_bottom(TipBottom tip_bottom) {
        this.tip_bottom = tip_bottom;
    }

    public MonthlyMudule getMonthlyModule() {
        return monthlyModule;
    }

    public void setMonthlyModule(MonthlyMudule monthlyModule) {
        this.monthlyModule = monthlyModule;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }
}
