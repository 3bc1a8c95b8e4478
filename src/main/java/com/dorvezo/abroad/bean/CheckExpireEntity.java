/*
 * Response wrapper that adds a typed CheckExpireData payload, kept in data, to the fields
 * inherited from BaseEntity.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class CheckExpireEntity extends BaseEntity {

    private CheckExpireData data;

    public CheckExpireData getData() {
        return data;
    }

    public void setData(CheckExpireData data) {
        this.data = data;
    }
}
