/*
 * Two no-argument hooks for a pull-to-refresh header, one for reset and one for prepare.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 下拉刷新
 */
public interface OnTwitterRefreshHeaderListener {
    void onReset();

    void onPrepare();
}
