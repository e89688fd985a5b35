/*
 * Formats countdown seconds as hours:minutes:seconds.
 */
package com.selvivik.util;

import java.text.DecimalFormat;

/**
 * 倒计时的时:分:秒文字。
 */
public class TimeFormatUtil {

    /**
     * 剩余秒数转为 "时:分:秒"，时按 hourPattern 补零（如 "000" 得 "012:05:09"），分、秒两位；不足 0 按 0 算。
     */
    public static String formatTime(int seconds, String hourPattern) {
        int s = Math.max(seconds, 0);
        DecimalFormat two = new DecimalFormat("00");
        // Example: 43509 s gives 43509/3600 = 12 hours, and the 309 s left give 5 minutes and 9
        // seconds.
        return new DecimalFormat(hourPattern).format(s / 3600) + ":" + two.format(s % 3600 / 60) + ":" + two.format(s % 60);
    }
}
