/*
 * Detects a display notch, using the platform cutout API on API 28+ and maker-specific checks
 * otherwise. It also reads device identifiers, MD5-hashes them, and stores or returns them.
 * getDeviceId chooses the id in the order oaid, then imei, then MAC, with the first two read from
 * SharedPreferencesUtil. Every reflective check logs or swallows its failures and reports false or
 * 0, so none of them throw on devices lacking the vendor classes.
 */
package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * Passed as-is to FtFeature.isFeatureSupport in vivoHasNotch.
     */
    public static final int NOTCH_IN_SCREEN_VOIO_MARK = 32;

    public static boolean hasNotchScreen(Context context) {
        // Checks short-circuit left to right, so the first true result skips the remaining checks.
        return androidPHasNotch(context) || minuHasNotch(context) || huaweiHasNotch(context) || oppoHasNotch(context) || vivoHasNotch(context);
    }


    /**
     * 用于Android P
     */
    public static boolean androidPHasNotch(Context context) {
        // Above O_MR1 means API 28+. getRootWindowInsets is null until the decor view is attached,
        // so calling too early reports false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        } else {
            return false;
        }
    }

    /**
     * 小米刘海屏判断
     */
    public static boolean minuHasNotch(Context context) {
        // True only when the property equals 1. getInt returns 0 on non-Xiaomi devices or when
        // reflection fails.
        int result = getInt("ro.miui.notch", context);
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static int getInt(String key, Context context) {
        int result = 0;
        // The manufacturer comparison is exact and case-sensitive.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);
                // getInt is static, so the receiver passed to invoke is ignored. The second
                // parameter is the default returned when the key is unset.
                result = (int) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 华为刘海屏判断
     */
    public static boolean huaweiHasNotch(Context context) {
        boolean notchScreen = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked")
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            notchScreen = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally makes the method yield notchScreen on every path, so any
            // error reports false.
            return notchScreen;
        }
    }

    /**
     * 是否是oppo刘海屏
     */
    public static boolean oppoHasNotch(Context context) {
        // Needs no reflection, because it only asks the package manager for a system feature flag.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * 是否是VIVO刘海屏
     */
    public static boolean vivoHasNotch(Context context) {


        boolean notchScreen = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeatureUtil = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeatureUtil.getMethod("isFeatureSupport", int.class);
            notchScreen = (boolean) method.invoke(ftFeatureUtil, NOTCH_IN_SCREEN_VOIO_MARK);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return notchScreen;
        }
    }


    /**
     * Returns nothing. It stores MD5-hashed IMEI values in preferences, and blank entries are
     * stored as "".
     */
    public static void getImei(Context context) {
        String imei = GetSystemInfoUtil.getImei(context);

        if (imei != null && imei.contains(",")) {
            String[] imeiArray = imei.split(",");

            // The first value goes to "imei" and every later one to "imei2", so with three values
            // the third overwrites the second. Input such as "abc," splits to one element and
            // stores nothing.
            if (imeiArray.length > 1) {
                for (int i = 0; i < imeiArray.length; i++) {
                    String ids;
                    if (imeiArray[i] != null && imeiArray[i].trim().length() != 0) {
                        ids = MD5Utils.getMD5String(imeiArray[i]);
                    } else {
                        ids = "";
                    }
                    if (i == 0) {
                        SharedPreferencesUtil.getInstance().putString("imei", ids);
                    } else {
                        SharedPreferencesUtil.getInstance().putString("imei2", ids);
                    }
                }
            }
        } else {
            // Covers a single value or null. Null or blank stores "" under "imei".
            String ids;
            if (imei != null && imei.trim().length() != 0) {
                ids = MD5Utils.getMD5String(imei);
            } else {
                ids = "";
            }
            SharedPreferencesUtil.getInstance().putString("imei", ids);
        }
    }

    /**
     * 获取mac地址，md5加密返回
     */

    public static String getMacAddress() {
        String macAddr = null;
        macAddr = AppUtils.getMacAddressFromIp(AppUtils.getAppContext());

        // Falls back to getNewMac when the first lookup gives null or blank.
        if (macAddr == null || macAddr.trim().length() == 0) {
            macAddr = AppUtils.getNewMac();
        }
        //md5
        if (macAddr != null && macAddr.length() > 0) {
            // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" before hashing. A null MAC
            // is returned as null.
            macAddr = macAddr.toUpperCase().replace(":", "");
            macAddr = MD5Utils.getMD5String(macAddr);
        }
        return macAddr;
    }


    /**
     * Stored non-blank oaid wins, then stored imei, and otherwise the hashed MAC is computed on
     * demand. The result can be null when no MAC is found.
     */
    public static String getDeviceId() {
        String id = SharedPreferencesUtil.getInstance().getString("oaid", "");
        if (id == null || id.trim().length() <= 0) {
            id = SharedPreferencesUtil.getInstance().getString("imei", "");
            if (id == null || id.trim().length() <= 0) {
                id = getMacAddress();
            }
        }
        return id;
    }
}
