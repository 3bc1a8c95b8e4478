/*
 * Wraps a list of ChoiceInfo as the data field of a BaseEntity subclass, read and replaced through
 * its accessors.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class LikeBookEntity extends BaseEntity {

    private List<ChoiceInfo> data;

    public List<ChoiceInfo> getData() {
        return data;
    }

    public void setData(List<ChoiceInfo> data) {
        this.data = data;
    }


}
