// Stand-in for MobSDK com.mob (not served; share and third-party sign-in are not rebuilt):
// runs a message through a callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {

    private UIHandler() {
    }

    /** Hands {@code msg} to {@code callback}.handleMessage on the main thread. */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
