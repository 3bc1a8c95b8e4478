/*
 * Carries one ReadCoinsData in a package-private data field of a BaseEntity subclass, with get and
 * set access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ReadGetCoinsEntity extends BaseEntity {

    ReadCoinsData data;

    public ReadCoinsData getData() {
        return data;
    }

    public void setData(ReadCoinsData data) {
        this.data = data;
    }
}
