/*
 * Three argument-free outcome callbacks for a share action: error, cancel and completion.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 分享回调函数
 */
public interface RedPlatformActionListener {
    void onError();

    void onCancel();

    void onComplete();
}
