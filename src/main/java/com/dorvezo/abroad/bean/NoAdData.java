/*
 * Holds a list of NoAdItem in a package-private field, with get and set access.
 */
package com.dorvezo.abroad.bean;

import java.util.List;

public class NoAdData {

    List<NoAdItem> items;

    public List<NoAdItem> getItems() {
        return items;
    }

    public void setItems(List<NoAdItem> items) {
        this.items = items;
    }
}
