/*
 * Response shape that extends BaseEntity with a list of AwardLogInfo records in data and an int
 * Total; the capitalised field is set through setTotal's lower-case parameter.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class AwardLogEntity extends BaseEntity {
    private List<AwardLogInfo> data;
    private int Total;

    public List<AwardLogInfo> getData() {
        return data;
    }

    public void setData(List<AwardLogInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
