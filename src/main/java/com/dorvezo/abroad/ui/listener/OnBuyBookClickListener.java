/*
 * Callback that hands the list position of a purchase click to its handler.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 购买章节点击事件
 */
public interface OnBuyBookClickListener {
    void onBuyBookClick(int position);
}
