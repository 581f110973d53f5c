package com.cylario.kugookirin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and dates as text.
 */
public class ChangeToHour {

    /** Seconds as "HH:mm:ss". */
    public static String SecondToMin(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds since 1970 as "yyyy-MM-dd HH:mm". */
    public static String changeTimeToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds since 1970 (as text) as "yyyy年MM月dd日 HH:mm". */
    public static String changeTimeToDateCN(String seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
