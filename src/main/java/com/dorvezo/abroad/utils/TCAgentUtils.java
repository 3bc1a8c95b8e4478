/*
 * Thin wrappers over TalkingData's TCAgent for events and page start and end; events carry a
 * hashed device id.
 */
package com.dorvezo.abroad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.dev.libs.utils.MD5Utils;
import com.tendcloud.tenddata.TCAgent;
import com.dorvezo.abroad.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * TalkingData 事件统计
 *
 */

public class TCAgentUtils {

    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, String label) {
        Map<String, Object> data = new HashMap<>();
        // The id is the MD5 of the MAC, or of the literal "Android" when none is reported. A
        // non-empty label is appended to the event name, e.g. "read" and "open" give "read-open".
        String mac = ReaderApplication.getsInstance().getMac() != null ? ReaderApplication.getsInstance().getMac(): "Android";
        String deviceId = MD5Utils.getMD5String(mac);
        data.put("deviceid", deviceId);
        TCAgent.onEvent(context, TextUtils.isEmpty(label) ? event : event + "-" + label, null, data);
    }


    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);

    }
}
