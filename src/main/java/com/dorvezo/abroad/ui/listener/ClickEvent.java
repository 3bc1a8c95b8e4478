/*
 * Callback interface that passes the position of a clicked item.
 */
package com.dorvezo.abroad.ui.listener;

public interface ClickEvent {
    void click(int position);
}
