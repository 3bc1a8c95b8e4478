/*
 * Holds a list of ReceiveBookBean in a Serializable bean, so Java serialization carries the list
 * along with the bean.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;
import java.util.List;

public class ReceiveBookListBean implements Serializable {
    private List<ReceiveBookBean> list;

    public List<ReceiveBookBean> getList() {
        return list;
    }

    public void setList(List<ReceiveBookBean> list) {
        this.list = list;
    }
}
