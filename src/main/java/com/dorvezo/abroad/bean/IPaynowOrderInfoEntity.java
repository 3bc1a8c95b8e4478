/*
 * Response wrapper carrying an IPaynowOrderInfo payload in data, in addition to the fields
 * BaseEntity provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class IPaynowOrderInfoEntity extends BaseEntity {

    private IPaynowOrderInfo data;

    public IPaynowOrderInfo getData() {
        return data;
    }

    public void setData(IPaynowOrderInfo data) {
        this.data = data;
    }
}
