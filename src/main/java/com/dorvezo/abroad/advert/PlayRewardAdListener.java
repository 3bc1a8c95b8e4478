package com.dorvezo.abroad.advert;

/**
 * describe:看视频监听
 */

public interface PlayRewardAdListener {
    /**
     * 广告关闭
     */
    void close();

    /**
     * 播放结束
     */
    void playEnd();

    /**
     * 回调
     */
    void callBack();

    /**
     * 错误
     */
    void error();
}
