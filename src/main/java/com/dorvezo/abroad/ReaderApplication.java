/*
 * Application subclass that stores itself as a static instance and sets up the shared preferences
 * helper and the SDKs in onCreate, before any activity runs.
 */
package com.dorvezo.abroad;

import android.app.Application;
import android.content.Context;

import com.dorvezo.abroad.advert.TTAdManagerHolder;
import com.mob.MobSDK;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

/**
 * 应用入口：初始化全局使用的工具类与第三方 SDK。
 */
public class ReaderApplication extends Application {

    private static ReaderApplication sInstance;

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppUtils.init(this);
        // Must run before any SharedPreferencesUtil.getInstance() call, such as those in
        // MainActivity. The file name is the package name plus "_preferences".
        SharedPreferencesUtil.init(this, getPackageName() + "_preferences", Context.MODE_PRIVATE);
        MobSDK.init(this);
        TTAdManagerHolder.getInstance(this);
    }

    /**
     * 设备 mac（md5），取不到时为 null。
     */
    public String getMac() {
        String mac = DeviceUtils.getMacAddress();
        // An empty string is also turned into null, so callers need only one check.
        return mac == null || mac.length() == 0 ? null : mac;
    }
}
