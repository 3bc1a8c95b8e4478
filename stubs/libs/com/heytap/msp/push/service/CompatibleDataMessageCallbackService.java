// Stand-in for the OPPO/heytap push SDK com.heytap.msp.push (not served; vendor push is not rebuilt):
// the service that pass-through messages are handed to. No push service runs in this build, so
// none arrives; the app's subclass can still be created and bound.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hook for one pass-through message; the base does nothing with it. */
    public void processMessage(Context context, DataMessage dataMessage) {
    }
}
