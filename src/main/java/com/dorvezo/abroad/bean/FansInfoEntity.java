/*
 * Response wrapper that adds a list of FansInfo records to the BaseEntity fields.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

/**
 * 粉丝榜的返回，data 是打赏记录列表。
 */
public class FansInfoEntity extends BaseEntity {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }
}
