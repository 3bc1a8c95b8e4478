/*
 * Declares one no-argument success callback, which carries no result data.
 */
package com.dorvezo.abroad.ui.listener;

/**
 * 下载回调监听
 */
public interface DownloadSuccessListener {
    public void success();
}
