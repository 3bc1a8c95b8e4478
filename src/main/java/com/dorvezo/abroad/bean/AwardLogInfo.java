/*
 * Plain holder for one award log record: an int value and three strings, awardtype, businesstype
 * and addtime. The strings are kept exactly as set with no parsing, and the class has no base type
 * or serialization interface of its own.
 */
package com.dorvezo.abroad.bean;

public class AwardLogInfo {
    private int value;
    private String awardtype;
    private String businesstype;
    private String addtime;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAwardtype() {
        return awardtype;
    }

    public void setAwardtype(String awardtype) {
        this.awardtype = awardtype;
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
