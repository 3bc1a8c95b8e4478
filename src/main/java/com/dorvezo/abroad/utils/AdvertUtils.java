package com.dorvezo.abroad.utils;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告计数：按 dateFormat 划分的周期（如 yyyy-MM-dd 为每天）记录某个键的次数。
 */
public class AdvertUtils {

    /**
     * Whether key has been counted max times in the current period.
     */
    public static boolean hasMax(String key, int max, SimpleDateFormat dateFormat) {
        return getCount(key, dateFormat) >= max;
    }

    /**
     * Counts key once more in the current period; a new period starts again from 1.
     */
    public static void addCount(String key, SimpleDateFormat dateFormat) {
        int count = getCount(key, dateFormat) + 1;
        SharedPreferencesUtil.getInstance().putString(key + "_date", dateFormat.format(new Date()));
        SharedPreferencesUtil.getInstance().putInt(key, count);
    }

    private static int getCount(String key, SimpleDateFormat dateFormat) {
        String today = dateFormat.format(new Date());
        if (!today.equals(SharedPreferencesUtil.getInstance().getString(key + "_date", ""))) {
            return 0;
        }
        return SharedPreferencesUtil.getInstance().getInt(key, 0);
    }
}
