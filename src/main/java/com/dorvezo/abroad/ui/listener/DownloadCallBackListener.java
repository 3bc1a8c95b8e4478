/*
 * Declares one no-argument callback, callBack, that carries no data to its listener.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 下载回调监听
 */
public interface DownloadCallBackListener {
    public void callBack();
}
