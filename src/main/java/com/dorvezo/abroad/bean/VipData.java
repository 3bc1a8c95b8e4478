/*
 * Groups the user's profile with the list of membership options; both fields start null and are
 * only stored and returned.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

public class VipData {

    UserInfo User;
    List<VipItem> OrderItems;

    public UserInfo getUser() {
        return User;
    }

    public void setUser(UserInfo user) {
        User = user;
    }

    public List<VipItem> getOrderItems() {
        return OrderItems;
    }

    public void setOrderItems(List<VipItem> orderItems) {
        OrderItems = orderItems;
    }
}
