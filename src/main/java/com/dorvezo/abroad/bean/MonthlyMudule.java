/*
 * Wraps the list of MonthlyMuduleItem tiers; items stays null until a parser or setItems fills it.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

/**
 * 包月模块的档位列表。
 */
public class MonthlyMudule {

    private List<MonthlyMuduleItem> items;

    public List<MonthlyMuduleItem> getItems() {
        return items;
    }

    public void setItems(List<MonthlyMuduleItem> items) {
        this.items = items;
    }
}
