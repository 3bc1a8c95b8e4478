/*
 * Extends BaseEntity with one SignData payload, which is null until setData is called.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SignEntity extends BaseEntity {

    private SignData data;

    public SignData getData() {
        return data;
    }

    public void setData(SignData data) {
        this.data = data;
    }
}
