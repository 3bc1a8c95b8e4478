package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {

    /**
     * dark true draws the status bar icons dark (for a light background), false light. The other
     * system UI flags already set are kept. Has no effect before Android 6.0.
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
