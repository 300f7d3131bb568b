/*
 * Turns server dates, sent as millisecond strings, into display text in either the date or the
 * date-time pattern, and parses date text back into a Date. Empty or bad input gives "" or null
 * instead of an exception.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 日期显示：服务端日期为毫秒数字符串
public class DateDeserializer {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static String formatDate(String millis) {
        return format(millis, DATE);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    public static String formatDateTime(String millis) {
        return format(millis, DATE_TIME);
    }

    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // Returns null for text that does not start with a date in the pattern; parse(String)
            // ignores any text after the date.
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Example: " 86400000 " is trimmed, read as one day after the epoch and shown in the device's
     * default time zone; "abc" or "" give "". A new SimpleDateFormat is made per call because that
     * class is not thread-safe.
     */
    private static String format(String millis, String pattern) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
