/*
 * Extends BaseEntity with one string payload held in data, read through getData and set through
 * setData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 只带一个字符串结果的返回（反馈、取词、评分等接口共用）。
 */
public class FeedBackEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
