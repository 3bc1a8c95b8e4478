// Stand-in for TalkingData com.tendcloud (not served; analytics are not rebuilt):
// registrations, logins and payments are only recorded in memory.
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TalkingDataAppCpa {

    /** At most this many entries are kept; the oldest go first. */
    private static final int MAX_EVENTS = 200;
    private static final List<String> EVENTS = new ArrayList<>();

    private static synchronized void record(String event) {
        if (EVENTS.size() == MAX_EVENTS) {
            EVENTS.remove(0);
        }
        EVENTS.add(event);
    }

    /** What this run recorded, oldest first. Nothing is ever sent anywhere. */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<>(EVENTS);
    }

    private TalkingDataAppCpa() {
    }

    /** Nothing needs setting up, as nothing is ever sent. */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String accountId) {
        record("register " + accountId);
    }

    public static void onLogin(String accountId) {
        record("login " + accountId);
    }

    public static void onPay(String accountId, String orderId, int amount, String currencyType, String payType) {
        record("pay " + accountId + " " + orderId + " " + amount + " " + currencyType + " " + payType);
    }
}
