/*
 * Response wrapper carrying a GrayBabyInfo payload in data, added to the fields BaseEntity
 * provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class GrayBabyEntity extends BaseEntity {

    private GrayBabyInfo data;

    public GrayBabyInfo getData() {
        return data;
    }

    public void setData(GrayBabyInfo data) {
        this.data = data;
    }
}
