/*
 * Extends BaseEntity with one RechargeInfo payload in data, exposed through getData and setData.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 充值金额列表的返回。
 */
public class RechargeInfoEntity extends BaseEntity {

    private RechargeInfo data;

    public RechargeInfo getData() {
        return data;
    }

    public void setData(RechargeInfo data) {
        this.data = data;
    }
}
