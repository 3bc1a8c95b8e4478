package com.dorvezo.abroad.utils;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * OAID（匿名设备标识）获取。本机没有设备厂商的 OAID 服务，回调得到空串。
 */
public class OAIDHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String id);
    }

    private final AppIdsUpdater appIdsUpdater;

    public OAIDHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * Reports the OAID to the updater: "" here, since no OAID provider is installed.
     */
    public void getDeviceIds(Context context) {
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid("");
        }
    }
}
