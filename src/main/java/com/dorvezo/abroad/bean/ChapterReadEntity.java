/*
 * Wraps a ChapterRead in a BaseEntity subclass, holding it in data with plain accessors.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * description 章节内容对象
 */
public class ChapterReadEntity extends BaseEntity {
    private ChapterRead data ;

    public ChapterRead getData() {
        return data;
    }

    public void setData(ChapterRead data) {
        this.data = data;
    }
}
