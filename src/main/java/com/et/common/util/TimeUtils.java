package com.et.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** true: Monday of this week; false: Sunday of this week (yyyy-MM-dd). */
    public static String FirstDayByWeek(boolean first) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, first ? Calendar.MONDAY : Calendar.SUNDAY);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /** false: first day of this month; true: last day of this month (yyyy-MM-dd). */
    public static String FirstDay(boolean last) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, last ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /** Hours, minutes and seconds, used in photo file names. */
    public static String getShiFenMiao(long time) {
        return format(new Date(time), "HHmmss");
    }

    public static String getNianyueri(long time) {
        return getNianyueri(time, "yyyy-MM-dd");
    }

    public static String getNianyueri(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String getDate(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getCurrentTimestampForString() {
        return format(new Date(), "yyyyMMddHHmmssSSS");
    }

    public static String getDateStr(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    /** Whether the date (yyyy-MM-dd) is no later than the given number of months from today. */
    public static boolean compare_data(String date, int months) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.MONTH, months);
            return !day.after(limit.getTime());
        } catch (ParseException e) {
            L.w("TimeUtils", "compare_data: " + date);
            return false;
        }
    }
}
