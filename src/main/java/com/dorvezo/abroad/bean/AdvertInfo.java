/*
 * Plain holder for an ad slot, with type, image address, extra data and description kept as
 * received. Nothing here checks or converts them.
 */
package com.dorvezo.abroad.bean;

/**
 * 广告位配置。type 决定 extendData 的含义："0" 为书籍 id，其余为网页地址。
 */
public class AdvertInfo {

    /**
     * Kept as a string, so code that reads it compares it as text, not as a number.
     */
    private String type;
    private String imgUrl;
    private String extendData;
    private String description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
