/*
 * Extends BaseEntity with one TicketInfo payload, which stays null until setData is called.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class TicketInfoEntity extends BaseEntity {
    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }
}
