package com.zaldavia.dev.libs.utils;

import android.content.Context;

/**
 * Reader settings (theme, page turning, night mode, bookmarks) kept apart from the app settings
 * in their own file, so clearing one leaves the other. Opened on first use from the context that
 * AppUtils.init stored, and again when it stores another.
 */
public class ReadSharedPreferencesUtil extends SharedPreferencesUtil {

    private static final String FILE_NAME = "read_settings";

    private static ReadSharedPreferencesUtil instance;

    /**
     * The context the file was opened from; a new one stored by AppUtils.init opens it again.
     */
    private static Context openedFrom;

    private ReadSharedPreferencesUtil(Context context) {
        super(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized ReadSharedPreferencesUtil getInstance() {
        if (instance == null || openedFrom != AppUtils.getAppContext()) {
            openedFrom = AppUtils.getAppContext();
            instance = new ReadSharedPreferencesUtil(openedFrom);
        }
        return instance;
    }
}
