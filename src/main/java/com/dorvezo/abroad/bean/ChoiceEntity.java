/*
 * Response wrapper that adds a ChoiceData payload, kept in data, to the fields BaseEntity
 * provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class ChoiceEntity extends BaseEntity {

    private ChoiceData data;

    public ChoiceData getData() {
        return data;
    }

    public void setData(ChoiceData data) {
        this.data = data;
    }
}
