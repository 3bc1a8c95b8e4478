/*
 * Extends BaseEntity with one boolean flag; a response that never sets data keeps Java's default
 * of false.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 活动入口检查的返回，data 为 true 时显示入口。
 */
public class InputGrayBabyEntity extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
