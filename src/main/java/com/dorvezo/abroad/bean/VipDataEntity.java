/*
 * Extends BaseEntity with a data field holding one VipData, null until set.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class VipDataEntity extends BaseEntity {

    VipData data;

    public VipData getData() {
        return data;
    }

    public void setData(VipData data) {
        this.data = data;
    }
}
