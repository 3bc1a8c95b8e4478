/*
 * Plain holder for two string report parameters: a book id and a business type.
 */
package com.dorvezo.abroad.bean;

/**
 * 激励视频广告的上报参数：书籍 id 与业务类型，随广告展示一起上报。
 */
public class AdsParamsInfo {

    private String bid;
    private String businessType;//业务类型

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
