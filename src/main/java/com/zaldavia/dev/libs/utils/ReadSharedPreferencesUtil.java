package com.zaldavia.dev.libs.utils;

import android.content.Context;

/**
 * Reader settings (theme, page turning, night mode, bookmarks) kept apart from the app settings
 * in their own file, so clearing one leaves the other. Opened on first use from the context that
 * AppUtils.init stored.
 */
public class ReadSharedPreferencesUtil extends SharedPreferencesUtil {

    private static final String FILE_NAME = "read_settings";

    private static ReadSharedPreferencesUtil instance;

    private ReadSharedPreferencesUtil(Context context) {
        super(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized ReadSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new ReadSharedPreferencesUtil(AppUtils.getAppContext());
        }
        return instance;
    }
}
