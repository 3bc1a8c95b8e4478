// Stand-in for the vivo push SDK com.vivo.push (not served; vendor push is not rebuilt):
// the receiver the push service reports to. No push service runs in this build, so it receives
// nothing; the app's subclass can still be created and its callbacks called.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    /** No push service sends to it in this build. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** The user tapped a push notification. */
    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    /** The push service gave this device its registration id. */
    public abstract void onReceiveRegId(Context context, String regId);
}
