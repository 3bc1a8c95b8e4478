/*
 * Response wrapper whose data is a ClassifyList, added to the fields BaseEntity provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ClassifyEntity extends BaseEntity{

    private ClassifyList data;

    public ClassifyList getData() {
        return data;
    }

    public void setData(ClassifyList data) {
        this.data = data;
    }
}
