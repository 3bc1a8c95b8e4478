/*
 * Reports a payment outcome to one of two callbacks, each carrying a message string.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 支付回调事件
 */
public interface PayResultListener {
    void OnPaySuccess(String msg);

    void OnPayFail(String msg);
}
