/*
 * Holds the read-to-earn settings: the over flag, coins per interval, the interval length in
 * seconds and totalCoins. For example, coins 5 with interval 60 yields 50 coins over ten minutes
 * of reading.
 */
package com.dorvezo.abroad.bean;

/**
 * 阅读赚金币的配置：每 interval 秒得 coins 金币，over 为 true 时今日已领完。
 */
public class ReadCoinsData {

    private boolean over;
    private int coins;
    /**
     * Stays 0 when unset, so any caller dividing elapsed time by this value must check for zero
     * first.
     */
    private int interval;
    private int totalCoins;

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }
}
