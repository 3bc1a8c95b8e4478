/*
 * Maps the theme constants 0 to 8 to reader backgrounds in two forms: a drawable resource set on a
 * given view, and a screen-sized bitmap filled with the theme's color. The bitmap path shares the
 * static bmp field, and each call to getThemeDrawable recycles the bitmap from the previous call
 * before making a new one. A caller must therefore stop using an earlier result once
 * getThemeDrawable is called again.
 */
package com.dorvezo.abroad.manager;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.ui.view.SubscribeView;

@SuppressWarnings("ResourceType")
public class ThemeManager {
    /**
     * Holds the last bitmap getThemeDrawable returned, or null after a failed fill; it stays alive
     * until the next call recycles it.
     */
    public static Bitmap bmp; //生成背景
    /**
     * 普通颜色
     */
    public static final int NORMAL = 0;
    /**
     * 灰色
     */
    public static final int GRAY = 1;
    /**
     * 绿色
     */
    public static final int GREEN = 2;
    /**
     * 粉色
     */
    public static final int PINK = 3;
    /**
     * 黄色
     */
    public static final int YELLOW = 4;
    /**
     * 初夏
     */
    public static final int FRESH = 5;
    /**
     * 晴空
     */
    public static final int SKY = 6;
    /**
     * 晶蓝
     */
    public static final int SKY_BLUE = 7;
    /**
     * 夜间
     */
    public static final int NIGHT = 8;


    /**
     * 设置阅读界面样式
     */
    public static void setReaderTheme(int themeColor, View panelReaderBg) {
        // A null view is ignored, and a value outside 0 to 8 falls to default and leaves the
        // current background unchanged.
        if (panelReaderBg == null) {
            return;
        }
        switch (themeColor) {
            case NORMAL:
                panelReaderBg.setBackgroundResource(R.drawable.theme_white_bg);
                break;
            case GRAY:
                panelReaderBg.setBackgroundResource(R.drawable.theme_gray_bg);
                break;
            case GREEN:
                panelReaderBg.setBackgroundResource(R.drawable.theme_green_bg);
                break;
            case PINK:
                panelReaderBg.setBackgroundResource(R.drawable.theme_pink_bg);
                break;
            case YELLOW:
                panelReaderBg.setBackgroundResource(R.drawable.theme_yellow_bg);
                break;
            case FRESH:
                panelReaderBg.setBackgroundResource(R.drawable.theme_fresh_bg);
                break;
            case SKY:
                panelReaderBg.setBackgroundResource(R.drawable.theme_sky_bg);
                break;
            case SKY_BLUE:
                panelReaderBg.setBackgroundResource(R.drawable.theme_sky_blue_bg);
                break;
            case NIGHT:
                // Night mode is the only theme that depends on the view type: a SubscribeView gets
                // its own night drawable.
                if (panelReaderBg instanceof SubscribeView) {
                    panelReaderBg.setBackgroundResource(R.drawable.theme_subscribe_night_bg);
                } else {
                    panelReaderBg.setBackgroundResource(R.drawable.theme_night_bg);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获得阅读的背景图片
     */
    public static Bitmap getThemeDrawable(int themeColor) {
        // Recycling frees the previous bitmap's pixel memory, so any view still drawing that
        // bitmap would use a recycled one.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
        }

        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 screen needs about 8.3 MB for
        // each call.
        bmp = Bitmap.createBitmap(ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
        // An unmatched theme value skips every case, and the bitmap comes back without being
        // filled.
        switch (themeColor) {
            case NORMAL:
                // If the color lookup or fill throws, the new bitmap is recycled and bmp set to
                // null, so this method then returns null.
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_white));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case GRAY:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_gray));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case GREEN:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_green));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case PINK:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_pink));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case YELLOW:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_yellow));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case FRESH:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_fresh));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case SKY:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(),R.color.read_theme_sky));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case SKY_BLUE:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_sky_blue));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
            case NIGHT:
                try {
                    bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_night));
                } catch (Exception e) {
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
                break;
        }
        // Returns the shared bmp itself, not a copy, so the caller and the static field point at
        // the same bitmap.
        return bmp;
    }

}
