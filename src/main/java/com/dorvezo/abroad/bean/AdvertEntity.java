/*
 * Response shape that adds a single AdvertInfo under data to whatever BaseEntity already carries.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class AdvertEntity extends BaseEntity {
    private AdvertInfo data;

    public AdvertInfo getData() {
        return data;
    }

    public void setData(AdvertInfo data) {
        this.data = data;
    }
}
