package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversions, all taken from the application context.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }

    /**
     * Height of the system status bar in px; 0 when the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Fills point with the full display size, system bars included. The point is left unchanged
     * when the display cannot be read.
     */
    public static void getScreenSize(Point point) {
        WindowManager windowManager = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getRealSize(point);
        }
    }

    /**
     * Sizes a cell of a row of count equal cells: its width is (screen width - margin) / count
     * and its height width * heightScale / widthScale. For example count 3 and scales 15:11 give
     * covers a third of the free width wide and 15/11 of that high.
     */
    public static void setViewLayoutParams(View view, int count, int margin, int heightScale, int widthScale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = (getScreenWidth() - margin) / count;
        params.height = params.width * heightScale / widthScale;
        view.setLayoutParams(params);
    }

    /**
     * Same width as setViewLayoutParams, but the height is left to the layout, for a cell that
     * holds a cover and text under it.
     */
    public static void setViewLayoutParamsSpecial(View view, int count, int margin, int heightScale, int widthScale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = (getScreenWidth() - margin) / count;
        view.setLayoutParams(params);
    }

    /**
     * System brightness as a fraction from 0 to 1; 1 when it cannot be read.
     */
    public static float getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 1f;
        }
    }

    /**
     * Sets the brightness of this activity's window only, as a fraction from 0 to 1. A very low
     * value is raised to 0.01 so the screen never goes dark.
     */
    public static void setScreenBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.min(1f, Math.max(0.01f, brightness));
        activity.getWindow().setAttributes(lp);
    }
}
