/*
 * Picks the text for a timestamp by testing ranges in order. First come relative times for the
 * past hour, then calendar comparisons against the start of today and of yesterday, then the year.
 */
package com.obrinex.lib_eco_im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Friendly display of a moment (millis): 刚刚, x分钟前, HH:mm today, 昨天 HH:mm, MM-dd HH:mm this
 * year, else yyyy-MM-dd.
 */
public class IMTimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getDisplayTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A future time gives a negative diff, so it skips the relative texts and falls through to
        // the calendar checks.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Minutes are truncated: a diff of 150,000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        int thisYear = cal.get(Calendar.YEAR);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayStart = cal.getTimeInMillis();
        // Calendar.add steps back one calendar day, which also holds on days that are not exactly
        // 24 hours long.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = cal.getTimeInMillis();
        // This range includes later today, so a time in the future but still today shows as HH:mm.
        if (millis >= todayStart && millis < todayStart + DAY) {
            return format("HH:mm", millis);
        }
        if (millis >= yesterdayStart && millis < todayStart) {
            return "昨天 " + format("HH:mm", millis);
        }
        cal.setTimeInMillis(millis);
        if (cal.get(Calendar.YEAR) == thisYear) {
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
