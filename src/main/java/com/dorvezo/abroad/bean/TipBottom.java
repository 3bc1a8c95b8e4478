/*
 * Plain holder for a title and a subTxt line: two strings exposed through getters and setters,
 * with no other logic.
 */
package com.dorvezo.abroad.bean;

/**
 * 充值页底部的提示：标题与说明。
 */
public class TipBottom {

    private String title;
    private String subTxt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTxt() {
        return subTxt;
    }

    public void setSubTxt(String subTxt) {
        this.subTxt = subTxt;
    }
}
