/*
 * Plain bean for one log entry: an int value plus money type, business type and add time. Money
 * type, business type and add time are kept as strings, so any parsing of the time or the types is
 * left to callers.
 */
package com.dorvezo.abroad.bean;

public class CustomerLogInfo {

    private int value;
    private String moneytype;
    private String businesstype;
    private String addtime;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
