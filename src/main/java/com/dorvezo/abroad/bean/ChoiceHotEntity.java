/*
 * Response wrapper carrying a ChoiceHotData payload in data, on top of the fields BaseEntity
 * provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ChoiceHotEntity extends BaseEntity {

    private ChoiceHotData data;

    public ChoiceHotData getData() {
        return data;
    }

    public void setData(ChoiceHotData data) {
        this.data = data;
    }
}
