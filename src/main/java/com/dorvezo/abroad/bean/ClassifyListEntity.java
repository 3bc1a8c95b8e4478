/*
 * Response wrapper with a ClassifyListBean list in data and an int Total, besides the fields
 * BaseEntity provides.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class ClassifyListEntity  extends BaseEntity {

    /**
     * Total is separate from data's size. It stays 0 unless it is set.
     */
    private int Total;
    private List<ClassifyListBean> data;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<ClassifyListBean> getData() {
        return data;
    }

    public void setData(List<ClassifyListBean> data) {
        this.data = data;
    }
}
