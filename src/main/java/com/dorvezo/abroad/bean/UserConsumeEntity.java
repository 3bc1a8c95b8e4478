/*
 * Extends BaseEntity with one UserConsumeInfo payload, which stays null until setData is called.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class UserConsumeEntity extends BaseEntity {

    private UserConsumeInfo data;

    public UserConsumeInfo getData() {
        return data;
    }

    public void setData(UserConsumeInfo data) {
        this.data = data;
    }
}
