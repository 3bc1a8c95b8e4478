/*
 * Holds a single SignInfo under the field rewards_info, with a plain getter and setter and no
 * other state.
 */
package com.dorvezo.abroad.db;

import com.dorvezo.abroad.bean.SignInfo;

public class SignAndReSignInfo {

    private SignInfo rewards_info;

    public SignInfo getRewards_info() {
        return rewards_info;
    }

    public void setRewards_info(SignInfo rewards_info) {
        this.rewards_info = rewards_info;
    }


}
