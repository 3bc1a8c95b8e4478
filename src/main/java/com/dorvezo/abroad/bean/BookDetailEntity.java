/*
 * Response wrapper that adds one BookDetail to the BaseEntity fields.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 书籍详情接口的返回，详情在 data 中。
 */
public class BookDetailEntity extends BaseEntity {

    private BookDetail data;

    public BookDetail getData() {
        return data;
    }

    public void setData(BookDetail data) {
        this.data = data;
    }
}
