/*
 * Extends BaseEntity with one SysData payload held in data, null until set.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SysDataEntity extends BaseEntity {

    private SysData data;

    public SysData getData() {
        return data;
    }

    public void setData(SysData data) {
        this.data = data;
    }
}
