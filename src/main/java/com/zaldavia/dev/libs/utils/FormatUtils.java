package com.zaldavia.dev.libs.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Counts of ten thousand and more in units of 万 with one decimal, for example 12345 gives
     * "1.2万" and 9999 gives "9999".
     */
    public static String formatWordCount(long count) {
        if (count >= 10000) {
            return String.format(Locale.CHINESE, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /**
     * Milliseconds of a server time. Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss" and plain numbers (10 digits are seconds, more are
     * milliseconds). Anything else, and null, gives 0.
     */
    public static long getDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return value.length() <= 10 ? number * 1000 : number;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINESE).parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前 up to 30 days, then the date
     * as yyyy-MM-dd. A time of 0 or less gives "".
     */
    public static String getDescriptionTimeFromDate(long time) {
        if (time <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(time));
    }

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date());
    }
}
