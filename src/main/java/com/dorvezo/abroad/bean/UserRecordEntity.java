/*
 * Holds one page of user records from a list response: the server's Total count beside the records
 * in data, each reached through a plain getter and setter.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * 消费/充值/订阅记录列表的返回。Total 是记录总数，不由 data 的条数得出。
 */
public class UserRecordEntity extends BaseEntity {

    private int Total;
    /**
     * Null until setData runs, so a reader must check it before iterating.
     */
    private List<UserRecord> data;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<UserRecord> getData() {
        return data;
    }

    public void setData(List<UserRecord> data) {
        this.data = data;
    }
}
