/*
 * Response wrapper for the sign-in video reward, adding one String field, data, to what BaseEntity
 * carries.
 */
package com.dorvezo.abroad.db;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 签到看视频的返回，data 是奖励说明。
 */
public class SignVideoEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
