/*
 * Response wrapper with an IndexTui payload in data and its own private Token field.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class IndexTuiEntity extends BaseEntity {

    private String Token;
    private IndexTui data;

    /**
     * Overrides BaseEntity's token accessors to use this class's own Token field. Calls made
     * through a BaseEntity reference reach this field as well.
     */
    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public void setToken(String token) {
        Token = token;
    }

    public IndexTui getData() {
        return data;
    }

    public void setData(IndexTui data) {
        this.data = data;
    }
}
