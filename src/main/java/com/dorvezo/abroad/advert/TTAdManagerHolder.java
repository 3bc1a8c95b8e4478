/*
 * Initializes the openadsdk once per process and returns its shared TTAdManager. The check is
 * repeated inside the class lock, so two threads calling at the same time for the first time do
 * not both run TTAdSdk.init; sInit turns true only after init returns.
 */
package com.dorvezo.abroad.advert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaldavia.dev.libs.base.Constant;
import com.dorvezo.abroad.R;

/**
 * 说明：初始化基础配置
 */

public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager getInstance(Context context) {
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    TTAdConfig config = buildConfig(context);
                    TTAdSdk.init(context, config);
                    sInit = true;
                }
            }
        }
        return mTTAdManager;
    }

    private static TTAdConfig buildConfig(Context context) {
        // Supplies the app id from Constant and the app name from resources; the other builder
        // values are passed to the SDK as they stand.
        return new TTAdConfig.Builder()
                .appId(Constant.TT_APP_ID)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)//允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .debug(false)
                .build();
    }
}
