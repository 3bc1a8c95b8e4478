/*
 * Assembles a fresh map of common request parameters on each call, with values taken from the app
 * managers, the current time, device identifiers and shared preferences, all stored as strings.
 */
package com.dorvezo.abroad.bean.base;

import android.util.ArrayMap;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.abroad.manager.ApkManager;
import com.dorvezo.abroad.manager.ChannelConfigManager;

import java.util.Map;

public class AbsHashParams {

    /**
     * 获取map
     */
    public static Map<String, String> getMap() {
        // Capacity 24 is more than the eleven keys put below, so the map does not need to grow
        // while it is being filled.
        Map<String, String> map = new ArrayMap<>(24);
        // 渠道ID
        map.put("channel_id", ChannelConfigManager.getInstance().getChannelId());
        //版本号
        map.put("app_version", ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        //包名
        map.put("pkgname", ApkManager.getInstance().getPackageName(AppUtils.getAppContext()));
        //时间戳
        map.put("timestamp", System.currentTimeMillis() + "");
        //平台
        map.put("platform", "Android");
        //token
        map.put("token", SharedPreferencesUtil.getInstance().getString("token", ""));
        //用户id
        map.put("uid", SharedPreferencesUtil.getInstance().getString("uid", "0"));
        //Mac
        map.put("mac", DeviceUtils.getMacAddress());
        //设备ID
        map.put("device_id", DeviceUtils.getDeviceId());
        //IMEI
        map.put("imei", SharedPreferencesUtil.getInstance().getString("imei", ""));
        //oaid
        map.put("oaid", SharedPreferencesUtil.getInstance().getString("oaid", ""));
        return map;
    }

}
