/*
 * Callback that hands the clicked row's integer position to a list click handler.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 列表点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
