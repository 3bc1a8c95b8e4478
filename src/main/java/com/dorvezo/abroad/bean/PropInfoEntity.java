/*
 * Wraps a list of PropInfo as the data field of a BaseEntity subclass, read and replaced through
 * its accessors.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class PropInfoEntity extends BaseEntity {


    private List<PropInfo> data;


    public List<PropInfo> getData() {
        return data;
    }

    public void setData(List<PropInfo> data) {
        this.data = data;
    }


}
