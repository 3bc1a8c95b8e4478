/*
 * Extends BaseEntity with a list of SpecialOfferBookInfo and a private Total count exposed through
 * accessors. Total is 0 and the list is null until they are set.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class SpecialOfferBookListEntity extends BaseEntity {
    private int Total;
    private List<SpecialOfferBookInfo> data;

    public List<SpecialOfferBookInfo> getData() {
        return data;
    }

    public void setData(List<SpecialOfferBookInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
