/*
 * Extends BaseEntity with one UserInfo payload in data, exposed through getData and setData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 用户信息的返回（登录、注册、刷新等接口共用）。
 */
public class UserInfoEntity extends BaseEntity {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
