/*
 * Formats millis, names weekdays and decides whether a course can still be booked. The string
 * methods share parseDay, which reads only the leading yyyy-MM-dd in the default time zone and
 * gives null when it cannot. Each caller turns that null into its own fallback.
 */
package com.lorvenix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting, weekday names and the course booking time check.
 */
public class DateUtil {

    /**
     * Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
     * hence the minus one below.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Formats the millis with the given pattern.
     */
    public static String TimeToString(long millis, SimpleDateFormat format) {
        // A SimpleDateFormat is not thread-safe, so a format passed in must not be used from
        // several threads at once.
        return format.format(new Date(millis));
    }

    /**
     * Weekday of the date, "周日" to "周六".
     */
    public static String getDayByDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Weekday of a "yyyy-MM-dd..." date string, or "" when the date cannot be read.
     */
    public static String getDayByDateString(String date) {
        Date d = parseDay(date);
        return d == null ? "" : getDayByDate(d);
    }

    /**
     * True when the course can still be booked: its start, the day of courseDate at the
     * "HH:mm" that begins classSectionName (e.g. "09:00-10:00"), lies more than advanceHour hours
     * ahead of now. A course date that cannot be read gives false.
     */
    public static boolean CompareTime(String courseDate, String classSectionName, int advanceHour) {
        Date day = parseDay(courseDate);
        if (day == null) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(day);
        // Five characters are the minimum for "HH:mm". Shorter or null names leave the start at
        // midnight of the course day.
        if (classSectionName != null && classSectionName.length() >= 5) {
            try {
                // Characters 0 and 1 hold the hour and 3 and 4 the minute. trim lets a padded "
                // 9:00" read as hour 9. If the minute fails to parse after the hour was set, the
                // hour stays.
                start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(classSectionName.substring(0, 2).trim()));
                start.set(Calendar.MINUTE, Integer.parseInt(classSectionName.substring(3, 5).trim()));
            } catch (NumberFormatException e) {
                // No readable start time: the course counts from the start of its day.
            }
        }
        // The multiplication is done in long so that large advanceHour values cannot overflow an
        // int. A 09:00 start with advanceHour 2 gives a cutoff of 07:00 that day, and booking is
        // allowed strictly before it.
        long latest = start.getTimeInMillis() - advanceHour * 60L * 60L * 1000L;
        return System.currentTimeMillis() < latest;
    }

    /**
     * The day of a "yyyy-MM-dd" string (a "T" or " " time part after it is ignored), or null.
     */
    private static Date parseDay(String date) {
        if (date == null || date.length() < 10) {
            return null;
        }
        try {
            // A new format on every call avoids sharing one across threads. Parsing is lenient by
            // default, so a month of 13 rolls into the next year instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }
}
