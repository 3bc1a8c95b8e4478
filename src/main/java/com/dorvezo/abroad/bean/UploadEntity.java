/*
 * Extends BaseEntity with one string payload in data, exposed through getData and setData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 图片上传的返回，data 是上传后的地址。
 */
public class UploadEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
