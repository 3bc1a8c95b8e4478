/*
 * Holds a single flag behind its getter and setter; it is false until set.
 */
package com.dorvezo.abroad.bean;

public class UserOrderData {
    boolean hasPunchCardAbility;//是否有打卡权限

    public boolean isHasPunchCardAbility() {
        return hasPunchCardAbility;
    }

    public void setHasPunchCardAbility(boolean hasPunchCardAbility) {
        this.hasPunchCardAbility = hasPunchCardAbility;
    }
}
