/*
 * Carries one PackYearData in a package-private data field of a BaseEntity subclass, with get and
 * set access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class PackYearEntity extends BaseEntity {



    PackYearData data;

    public PackYearData getData() {
        return data;
    }

    public void setData(PackYearData data) {
        this.data = data;
    }
}
