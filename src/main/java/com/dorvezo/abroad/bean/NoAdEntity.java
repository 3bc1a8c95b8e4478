/*
 * Carries one NoAdData as the data field of a BaseEntity subclass, with get and set access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class NoAdEntity extends BaseEntity {


    private NoAdData data;

    public NoAdData getData() {
        return data;
    }

    public void setData(NoAdData data) {
        this.data = data;
    }
}
