// Stand-in for TalkingData com.tendcloud (not served; analytics are not rebuilt):
// events and page views are only recorded in memory.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TCAgent {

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

    private TCAgent() {
    }

    /** Nothing needs setting up, as nothing is ever sent. */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> data) {
        record("event " + eventId + " " + label + " " + data);
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }
}
