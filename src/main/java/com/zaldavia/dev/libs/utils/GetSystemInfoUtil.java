package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GetSystemInfoUtil {

    /**
     * Device IMEI, or "" when the device has none or the phone-state permission is missing.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }
}
