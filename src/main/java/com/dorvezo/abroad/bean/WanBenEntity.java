/*
 * Extends BaseEntity with a data field carrying one WanBeanData, null until set.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class WanBenEntity extends BaseEntity {

    private WanBeanData data;

    public WanBeanData getData() {
        return data;
    }

    public void setData(WanBeanData data) {
        this.data = data;
    }
}
