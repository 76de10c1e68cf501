/*
 * Reads the system clock and formats it, or a given duration, for display and for requests. Each
 * call builds its own SimpleDateFormat, so the methods share no state. Dates use the device's
 * default time zone.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps, dates and durations as the screens and requests use them.
 */
public class TimeUtils {

    /** @return seconds since 1970 (the "time" of signed requests, file name stamps) */
    public static long getUnixStamp() {
        // Integer division drops the milliseconds, so 12,999 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /** @return now as "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return getTimeString(System.currentTimeMillis());
    }

    /** @return the given milliseconds as "yyyy-MM-dd HH:mm:ss" */
    public static String getTimeString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** @return a field of today's date, e.g. get(Calendar.YEAR) */
    public static int get(int field) {
        // As with any Calendar field, Calendar.MONTH counts from 0 for January.
        return Calendar.getInstance().get(field);
    }

    /** @return now as "yyyyMMddHHmmss", used as a file name */
    public static String getCharacterAndNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Count-down text: seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String timeStampTime(long seconds) {
        // Minutes are not capped at 59, so 3,600 seconds give "60:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Duration text: milliseconds as "HH:mm:ss", e.g. 3,723,000 gives "01:02:03".
     */
    public static String getTime2FormatDate(long millis) {
        long seconds = millis / 1000;
        // Hours go past 24 without wrapping, so 90,000,000 ms gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Age in full years on today's date.
     *
     * @param birth "yyyy-M-d", e.g. "1995-8-20"
     */
    public static int getAgeByBirth(String birth) throws ParseException {
        Calendar born = Calendar.getInstance();
        // The pattern also accepts a one-digit month and day, so "1995-8-20" parses; a malformed
        // string throws ParseException.
        born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead. Born on
        // month 7, day 20, and checked on month 7, day 19, the months tie and the day test lowers
        // the age.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
