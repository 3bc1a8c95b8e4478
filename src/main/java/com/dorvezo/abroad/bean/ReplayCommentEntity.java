/*
 * Extends BaseEntity with a list of ReplayComment items as its payload; the list stays null until
 * setData is called.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ReplayCommentEntity extends BaseEntity {

    private List<ReplayComment> data;

    public List<ReplayComment> getData() {
        return data;
    }

    public void setData(List<ReplayComment> data) {
        this.data = data;
    }
}
