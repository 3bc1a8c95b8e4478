/*
 * Plain holder for one URL string with a getter and a setter.
 */
package com.dorvezo.abroad.bean;

/**
 * 活动页信息，url 是活动网页地址。
 */
public class GrayBabyInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
