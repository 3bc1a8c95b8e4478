/*
 * Extends BaseEntity with one SpecialOfferBookData payload, which is null until setData stores
 * one.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class SpecialOfferBookEntity extends BaseEntity {

    private SpecialOfferBookData data;

    public SpecialOfferBookData getData() {
        return data;
    }

    public void setData(SpecialOfferBookData data) {
        this.data = data;
    }
}
