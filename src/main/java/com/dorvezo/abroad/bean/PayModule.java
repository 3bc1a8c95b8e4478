/*
 * Wraps the list of PayMuduleItem amounts; moneys stays null until a parser or setMoneys fills it.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

/**
 * 充值模块的金额列表。
 */
public class PayModule {

    private List<PayMuduleItem> moneys;

    public List<PayMuduleItem> getMoneys() {
        return moneys;
    }

    public void setMoneys(List<PayMuduleItem> moneys) {
        this.moneys = moneys;
    }
}
