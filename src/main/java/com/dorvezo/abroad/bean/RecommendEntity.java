/*
 * Extends BaseEntity with one BookShelfList payload in data, exposed through getData and setData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 书架/阅读记录同步的返回。
 */
public class RecommendEntity extends BaseEntity {

    private BookShelfList data;

    public BookShelfList getData() {
        return data;
    }

    public void setData(BookShelfList data) {
        this.data = data;
    }
}
