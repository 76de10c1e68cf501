/*
 * Converts between milliseconds and "HH:mm:ss" durations, and formats epoch milliseconds as
 * "yyyy-MM-dd HH:mm:ss".
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * 毫秒转换为时间 00:00:00
     *
     * @param timeStamp
     * @return
     */
    public static String timeToString(long timeStamp) {
        StringBuffer stringBuffer = new StringBuffer();
        int hour = (int) (timeStamp / (1000 * 60 * 60));
        if (hour < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(hour);
        stringBuffer.append(":");
        int minutes = (int) ((timeStamp % (1000 * 60 * 60)) / (1000 * 60));
        if (minutes < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(minutes);
        stringBuffer.append(":");
        int seconds = (int) ((timeStamp % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (seconds < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(seconds);
        return stringBuffer.toString();
    }

    /**
     * 毫秒转换为时间 00:00:00  StringBuffer复用
     *
     * @param timeStamp
     * @return
     */
    public static String timeToString(long timeStamp, @NonNull StringBuffer stringBuffer) {
        int hour = (int) (timeStamp / (1000 * 60 * 60));
        if (hour < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(hour);
        stringBuffer.append(":");
        int minutes = (int) ((timeStamp % (1000 * 60 * 60)) / (1000 * 60));
        if (minutes < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(minutes);
        stringBuffer.append(":");
        int seconds = (int) ((timeStamp % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (seconds < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(seconds);
        return stringBuffer.toString();
    }

    /**
     * 时间戳转化为时间
     *
     * @param time
     * @return
     */
    public static String time2String(long time) {
        // Uses a new formatter on each call, with the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * 时间转化为毫秒
     *
     * @param time
     * @return
     */
    public static long StringTotime(String time) {
        String[] split = time.split(":");
        if (split.length != 3) {
            return -1;
        }
        long hoursTime = Long.parseLong(split[0]) * 60 * 60 * 1000;
        long minuteTime = Long.parseLong(split[1]) * 60 * 1000;
        long secondTime = Long.parseLong(split[2]) * 1000;
        long totalTime = hoursTime + minuteTime + secondTime;
        return totalTime;
    }


}
