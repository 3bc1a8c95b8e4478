package com.zaldavia.dev.libs.support;

import android.util.Log;

/**
 * Where LoggingInterceptor writes its lines: logcat under the tag "OkHttp". Long lines are
 * split, because logcat cuts a line at about 4000 characters.
 */
public class Logger {

    private static final int MAX_LENGTH = 3000;

    public void log(String message) {
        for (int i = 0; i < message.length(); i += MAX_LENGTH) {
            Log.d("OkHttp", message.substring(i, Math.min(message.length(), i + MAX_LENGTH)));
        }
    }
}
