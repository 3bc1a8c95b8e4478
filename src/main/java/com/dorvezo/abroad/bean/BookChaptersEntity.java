/*
 * Response wrapper that adds a list of BookChapters to the BaseEntity fields.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * 目录接口的返回，data 按分卷给出章节列表。
 */
public class BookChaptersEntity extends BaseEntity {

    /**
     * Stays null if the response has no data key.
     */
    private List<BookChapters> data;

    public List<BookChapters> getData() {
        return data;
    }

    public void setData(List<BookChapters> data) {
        this.data = data;
    }
}
