/*
 * Carries a single NewUserWealInfo as the data field of a BaseEntity subclass, with plain get and
 * set access.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class NewUserWealEntity extends BaseEntity {


    private NewUserWealInfo data;

    public NewUserWealInfo getData() {
        return data;
    }

    public void setData(NewUserWealInfo data) {
        this.data = data;
    }


}
