/*
 * Runs a single heartBeat call on its own thread, using a UserInfoPresenter built with a null
 * argument and the map AbsHashParams.getMap returns.
 */
package com.dorvezo.abroad.utils;

import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;

/**
 * 轮询的第一次心跳：PollingUtils 设好定时服务后立即发送一次 sys/heartBeat，之后由定时服务重复。
 */
public class PollingThread extends Thread {

    @Override
    public void run() {
        new UserInfoPresenter(null).heartBeat(AbsHashParams.getMap());
    }
}
