// Stand-in for Umeng analytics com.umeng (not served; analytics are not rebuilt):
// events and page views are only recorded in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {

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

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd " + pageName);
    }
}
