/*
 * Receives vivo push callbacks. A tapped notification's skip content is handed to
 * ManufacturerPushUtils.clickPushNotificatoin, and a new registration id is stored through
 * savePushValue under the tag "VIVO". Null or empty values are dropped on both paths.
 */
package com.dorvezo.abroad.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.dorvezo.abroad.utils.ManufacturerPushUtils;

public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {
    public VIVOPushMessageReceiver() {
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        upsNotificationMessage.getContent();
        if (!TextUtils.isEmpty(upsNotificationMessage.getSkipContent())) {
            ManufacturerPushUtils.clickPushNotificatoin(context, upsNotificationMessage.getSkipContent());
        }

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        if (!TextUtils.isEmpty(regId)) {
            ManufacturerPushUtils.savePushValue(regId, "VIVO");
        }

    }
}
