/*
 * Extends BaseEntity with a single RedData payload held in the capitalized field Data.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class RedDataEntity extends BaseEntity {

    private RedData Data;

    public RedData getData() {
        return Data;
    }

    public void setData(RedData data) {
        Data = data;
    }
}
