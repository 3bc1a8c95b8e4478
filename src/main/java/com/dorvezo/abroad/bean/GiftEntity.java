/*
 * Response wrapper holding GiftInfo entries directly as a list in data, not wrapped in GiftData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class GiftEntity extends BaseEntity {

    private List<GiftInfo> data;

    public List<GiftInfo> getData() {
        return data;
    }

    public void setData(List<GiftInfo> data) {
        this.data = data;
    }
}
