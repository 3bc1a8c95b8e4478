/*
 * Builds every storage path from BASE_PATH when the class is first loaded, so the directories stay
 * fixed for the life of the process. The ad ids are constant strings, and SINGLE_RANGE_COUNT is
 * the only field here that is not final.
 */
package com.zaldavia.dev.libs.base;

import android.content.Context;

import com.zaldavia.dev.libs.utils.AppUtils;

import java.io.File;

/**
 * Paths and settings shared by the app. The paths lie in the app's external files directory
 * (its internal files directory when there is no external storage); AppUtils.init must have run
 * before this class is first used.
 */
public class Constant {

    /**
     * 应用文件根目录，以 / 结尾
     */
    public static final String BASE_PATH = basePath();

    /**
     * 书籍目录：每本书一个子目录（书籍 id），下载的书籍压缩包也放在这里
     */
    public static final String PATH_TXT = BASE_PATH + "book/";
    /**
     * Book archives share the book directory, so they sit in the same folder as the per-book
     * subdirectories.
     */
    public static final String PATH_ZIP = PATH_TXT;

    /**
     * 其它数据缓存目录
     */
    public static final String PATH_DATA = BASE_PATH + "data/";

    /**
     * 书架、阅读记录等收藏列表（ACache 目录）
     */
    public static final String PATH_COLLECT = BASE_PATH + "collect/";

    /**
     * 下载的阅读字体
     */
    public static final String PATH_FONT = BASE_PATH + "font";

    /**
     * 阅读页每隔多少页插入一次广告页；阅读页按服务端配置改写
     */
    public static int SINGLE_RANGE_COUNT = 5;

    /**
     * 每天看视频免广告阅读的最多次数
     */
    public static final int FREE_READ_MAX_COUNT = 5;

    /**
     * 穿山甲（TT）广告应用与广告位 id
     */
    public static final String TT_APP_ID = "5000546";
    public static final String TT_Splash_ID = "887000001";
    public static final String TT_Banner_Id = "945000001";
    public static final String TT_BookDetail_ID = "945000002";
    public static final String TT_Singled_Id = "945000003";
    public static final String TT_Video_ID_Sign = "945000011";
    public static final String TT_Video_ID_DZP = "945000012";
    public static final String TT_Video_ID_Get_Coins = "945000013";
    public static final String TT_Video_ID_Lock = "945000014";
    public static final String TT_Video_ID_Card = "945000015";
    public static final String TT_Single_Video_ID = "945000016";
    public static final String TT_BookCase_Video_ID = "945000017";
    public static final String TT_Download_Book_ID = "945000018";

    /**
     * 广点通（Tencent）广告位 id
     */
    public static final String Tencent_Splash_ID = "8000000000000001";
    public static final String Tencent_BookDetail_ID = "8000000000000002";
    public static final String Tencent_BookCase_ID = "8000000000000003";
    public static final String Tencent_Video_ID_Sign = "8000000000000011";
    public static final String Tencent_Video_ID_DZP = "8000000000000012";
    public static final String Tencent_Video_ID_Get_Coins = "8000000000000013";
    public static final String Tencent_Video_ID_Lock = "8000000000000014";
    public static final String Tencent_Video_ID_Card = "8000000000000015";

    /**
     * Runs during class initialization, because BASE_PATH is declared first and the other paths
     * are built from it. getExternalFilesDir returns null when shared storage is not available,
     * and only then is the internal files directory used.
     */
    private static String basePath() {
        Context context = AppUtils.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The trailing separator lets each constant append a subdirectory name directly, as in
        // BASE_PATH + "book/". PATH_FONT has no trailing slash, so a file name appended to it
        // needs a separator first.
        return dir.getAbsolutePath() + File.separator;
    }
}
