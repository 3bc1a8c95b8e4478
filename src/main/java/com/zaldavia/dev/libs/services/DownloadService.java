/*
 * Declares an Android service that cannot be bound, plus a process-wide cancel flag; the only code
 * here that touches the flag is cancel(), which sets it to true.
 */
package com.zaldavia.dev.libs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadService extends Service {

    public static boolean canceled = false;

    public static void cancel() {
        canceled = true;
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null tells the system this service accepts no bindings.
        return null;
    }

}
