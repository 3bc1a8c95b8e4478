/*
 * Extends BaseEntity with a list of SearchDetail items and a public int Total, which has no
 * accessors and defaults to 0.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class SearchEntity extends BaseEntity {
    public int Total;

    private List<SearchDetail> data;

    public List<SearchDetail> getData() {
        return data;
    }

    public void setData(List<SearchDetail> data) {
        this.data = data;
    }

}
