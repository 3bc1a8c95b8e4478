package com.zaldavia.dev.libs.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the application context. Calls from a worker thread are posted to the main thread,
 * and empty texts are not shown.
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static Toast sSingleToast;

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    /**
     * Replaces the toast shown by the previous call, so repeated taps do not queue toasts.
     */
    public static void showSingleToast(int resId) {
        show(AppUtils.getAppContext().getString(resId), Toast.LENGTH_SHORT, true);
    }

    private static void show(final String text, final int duration, final boolean single) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration, single);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(AppUtils.getAppContext(), text, duration);
        if (single) {
            if (sSingleToast != null) {
                sSingleToast.cancel();
            }
            sSingleToast = toast;
        }
        toast.show();
    }
}
