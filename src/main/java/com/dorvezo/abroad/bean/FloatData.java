/*
 * Holds an int type code and a txt label for the floating entry; both stay 0 and null until their
 * setters run.
 */
package com.dorvezo.abroad.bean;

/**
 * 阅读页悬浮入口。type 0 不显示，1 签到，2 网页，其余为激励视频。
 */
public class FloatData {

    private int type;
    private String txt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
