/*
 * Wraps a list of NavListInfo as the data field of a BaseEntity subclass, with plain get and set
 * access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class NavListEntity extends BaseEntity {
    private List<NavListInfo> data;

    public List<NavListInfo> getData() {
        return data;
    }

    public void setData(List<NavListInfo> data) {
        this.data = data;
    }
}
