/*
 * Splits a seconds count into day, hour, minute and second parts and formats them as text. It also
 * converts date text between patterns, reads calendar fields from date text, and tests whether a
 * time is by day. Dates are parsed through one private helper that returns null on failure, so
 * callers fall back to the original text or to the current time instead of throwing.
 */
package com.selvivik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：倒计时的天时分秒、日期格式转换、按日期文本取年月日、是否白天。
 */
public class TimeUtils {

    /** 剩余秒数拆成 {天, 时, 分, 秒}，如 90061 秒为 {"1", "1", "1", "1"}；不足 0 按 0 算 */
    public static String[] splitSeconds(int seconds) {
        int s = Math.max(seconds, 0);
        // Each unit takes what is left after the larger ones. For 90061: 90061/86400 = 1 day;
        // 90061 % 86400 = 3661, and /3600 = 1 hour; 90061 % 3600 = 61, giving 1 minute and 1
        // second.
        return new String[]{String.valueOf(s / 86400), String.valueOf(s % 86400 / 3600),
                String.valueOf(s % 3600 / 60), String.valueOf(s % 60)};
    }

    /** 剩余时间的文字，如 "1天1时1分1秒"；不足一天时省去天，如 "2时0分5秒" */
    public static String formatRemainTime(int seconds) {
        String[] t = splitSeconds(seconds);
        // Only the day part is dropped when it is zero. Zero hours, minutes or seconds still
        // appear, as "0时".
        return ("0".equals(t[0]) ? "" : t[0] + "天") + t[1] + "时" + t[2] + "分" + t[3] + "秒";
    }

    /** 日期文本从 fromPattern 转为 toPattern，如 "1990-05-01 00:00" 转为 "1990-05-01"；无法解析时原样返回 */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        Date d = parse(date, fromPattern);
        // DateFormat.parse does not need to use the whole text, so text that continues past
        // fromPattern still parses.
        return d == null ? date : new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
    }

    public static String convertFormat(String date, String fromPattern, String toPattern) {
        return formatDate(date, fromPattern, toPattern);
    }

    public static int getYear(String date, String pattern) {
        return field(date, pattern, Calendar.YEAR);
    }

    /** 月份从 0 开始（同 Calendar.MONTH） */
    public static int getMonth(String date, String pattern) {
        return field(date, pattern, Calendar.MONTH);
    }

    public static int getDay(String date, String pattern) {
        return field(date, pattern, Calendar.DAY_OF_MONTH);
    }

    /** 6 点（含）到 18 点为白天 */
    public static boolean isDaytime(long millis) {
        // The hour is read in the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /** 无法解析时取今天的值 */
    private static int field(String date, String pattern, int field) {
        // The Calendar starts at the current time. Parsing overwrites it only when it succeeds.
        Calendar c = Calendar.getInstance();
        Date d = parse(date, pattern);
        if (d != null) {
            c.setTime(d);
        }
        return c.get(field);
    }

    private static Date parse(String date, String pattern) {
        // A null date is handled the same way as unparsable text.
        if (date == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat is created on each call, because that class holds parse state
            // and is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
