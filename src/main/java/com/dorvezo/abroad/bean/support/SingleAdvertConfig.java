/*
 * Holds one setting, the page interval for in-reader ads, which stays 0 until setInterval is
 * called.
 */
package com.dorvezo.abroad.bean.support;

/**
 * 阅读页插页广告的配置：每隔 interval 页插一次。
 */
public class SingleAdvertConfig {

    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
