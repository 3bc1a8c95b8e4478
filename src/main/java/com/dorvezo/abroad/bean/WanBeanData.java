/*
 * Holds three lists of different item types. Each getter returns the stored list itself, not a
 * copy, so a caller that changes it changes this object; a list never set is null.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

public class WanBeanData {

    private List<WanBeanInfo> wanben;//完本
    private List<ChoiceInfo> remendp;
    private List<ChangXiaoData> changxiaozd;

    public List<WanBeanInfo> getWanben() {
        return wanben;
    }

    public void setWanben(List<WanBeanInfo> wanben) {
        this.wanben = wanben;
    }

    public List<ChoiceInfo> getRemendp() {
        return remendp;
    }

    public void setRemendp(List<ChoiceInfo> remendp) {
        this.remendp = remendp;
    }

    public List<ChangXiaoData> getChangxiaozd() {
        return changxiaozd;
    }

    public void setChangxiaozd(List<ChangXiaoData> changxiaozd) {
        this.changxiaozd = changxiaozd;
    }
}
