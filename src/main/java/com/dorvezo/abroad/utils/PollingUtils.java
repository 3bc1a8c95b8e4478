/*
 * Schedules and cancels a repeating wake-up alarm that starts a given Service with a given action,
 * using the ReaderApplication context. Start also launches a PollingThread on every call. Stop
 * rebuilds an equal PendingIntent and cancels it, so it must get the same class and action that
 * start used.
 */
package com.dorvezo.abroad.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dorvezo.abroad.ReaderApplication;

/**
 * 轮训任务管理类
 */
public class PollingUtils {
    /**
     * 开启轮询服务
     * @param seconds
     * @param cls
     * @param action
     */
    public static void startPollingService(int seconds,
                                           Class<?> cls, String action) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) ReaderApplication.getsInstance().getSystemService(Context.ALARM_SERVICE);
        //包装需要执行Service的Intent
        Intent intent = new Intent(ReaderApplication.getsInstance(), cls);
        intent.setAction(action);
        // Request code 0, the class and the action identify this PendingIntent. The alarm fires at
        // once, since the trigger time is the current elapsed time, and then every seconds * 1000
        // ms, e.g. 30 gives 30000 ms.
        PendingIntent pendingIntent = PendingIntent.getService(ReaderApplication.getsInstance(), 0, intent, 0);
        //触发服务的起始时间
        long triggerAtTime = SystemClock.elapsedRealtime();

        //使用Alarmmanger的setRepeating方法设置定期执行的时间间隔（seconds秒）和需要执行的Service
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, seconds * 1000, pendingIntent);
        new PollingThread().start();
    }

    /**
     * 停止轮训服务
     *
     * @param cls
     * @param action
     */
    public static void stopPollingService(Class<?> cls, String action) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) ReaderApplication.getsInstance().getSystemService(Context.ALARM_SERVICE);

        //包装需要执行Service的Intent
        Intent intent = new Intent(ReaderApplication.getsInstance(), cls);
        intent.setAction(action);
        // Cancel matches intents by equality, not by flags, so this different flag still finds the
        // alarm that start set with flags 0.
        PendingIntent pendingIntent = PendingIntent.getService(
                ReaderApplication.getsInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //取消正在执行的服务
        manager.cancel(pendingIntent);
    }
}
