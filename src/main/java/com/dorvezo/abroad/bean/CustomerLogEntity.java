/*
 * Response wrapper holding a list of CustomerLogInfo entries plus an int Total, on top of
 * BaseEntity's fields.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class CustomerLogEntity extends BaseEntity {

    private int Total;
    private List<CustomerLogInfo> data;

    public List<CustomerLogInfo> getData() {
        return data;
    }

    public void setData(List<CustomerLogInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
