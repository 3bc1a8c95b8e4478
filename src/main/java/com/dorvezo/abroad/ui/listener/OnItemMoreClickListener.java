/*
 * Callback for a "view more" click, identified by a string type rather than a position.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 查看更多点击事件
 */
public interface OnItemMoreClickListener {
    void onItemMoreClick(String type);
}
