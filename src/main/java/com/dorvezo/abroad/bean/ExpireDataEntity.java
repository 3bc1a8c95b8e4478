/*
 * Response wrapper that adds a list of ExpireData entries, kept in data, to the fields BaseEntity
 * provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ExpireDataEntity extends BaseEntity {

    private List<ExpireData> data;

    public List<ExpireData> getData() {
        return data;
    }

    public void setData(List<ExpireData> data) {
        this.data = data;
    }
}
