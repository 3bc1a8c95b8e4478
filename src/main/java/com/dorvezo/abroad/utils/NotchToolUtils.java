package com.dorvezo.abroad.utils;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;

/**
 * 刘海屏适配：读出状态栏与刘海高度，存入 status_bar_height、has_notch、notch_height 供阅读页排版。
 */
public class NotchToolUtils {

    /**
     * Needs an attached window (call it once the window has focus); the cutout is read from the
     * window insets on Android P and later.
     */
    public static void initScreenArgs(Context context, Window window) {
        SharedPreferencesUtil.getInstance().putInt("status_bar_height", UIHelper.getStatusHeight(context));
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                notchHeight = cutout.getSafeInsetTop();
            }
        }
        SharedPreferencesUtil.getInstance().putBoolean("has_notch", notchHeight > 0);
        if (notchHeight > 0) {
            SharedPreferencesUtil.getInstance().putInt("notch_height", notchHeight);
        }
    }
}
