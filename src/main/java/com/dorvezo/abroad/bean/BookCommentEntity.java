/*
 * Comment list response that adds a total count and a list of BookComment to the BaseEntity
 * fields.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * 书评列表的返回。Total 是评论总数，不由 data 的条数得出。
 */
public class BookCommentEntity extends BaseEntity {

    /**
     * The capital letter is kept because a JSON mapper that goes by field name, such as Gson,
     * looks for the key "Total".
     */
    private int Total;
    private List<BookComment> data;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<BookComment> getData() {
        return data;
    }

    public void setData(List<BookComment> data) {
        this.data = data;
    }
}
