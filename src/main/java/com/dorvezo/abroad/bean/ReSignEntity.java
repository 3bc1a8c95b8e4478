/*
 * Carries one SignAndReSignInfo from the db package as the data field of a BaseEntity subclass,
 * with get and set access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.abroad.db.SignAndReSignInfo;

public class ReSignEntity extends BaseEntity {


    private SignAndReSignInfo data;

    public SignAndReSignInfo getData() {
        return data;
    }

    public void setData(SignAndReSignInfo data) {
        this.data = data;
    }


}
