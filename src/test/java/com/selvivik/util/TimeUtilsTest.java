/*
 * Checks TimeUtils' countdown and date helpers as plain functions, with no Android runner.
 */
package com.selvivik.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Countdown and date rules of the goods detail, brand and account pages. */
public class TimeUtilsTest {

    @Test
    public void countdownSplitsDaysHoursMinutesSeconds() {
        // 90061 s = 86400 (1 day) + 3600 (1 hour) + 60 (1 minute) + 1 s. A negative input gives
        // all zeros.
        assertArrayEquals(new String[]{"1", "1", "1", "1"}, TimeUtils.splitSeconds(90061));
        assertArrayEquals(new String[]{"0", "0", "0", "0"}, TimeUtils.splitSeconds(-5));
        assertEquals("1天1时1分1秒", TimeUtils.formatRemainTime(90061));
        // Leading zero units are dropped: 7205 s has no days, so the text starts at hours, while
        // the zero minutes in the middle are kept.
        assertEquals("2时0分5秒", TimeUtils.formatRemainTime(7205));
    }

    @Test
    public void birthdayIsReformattedAndReadWithZeroBasedMonth() {
        assertEquals("1990-05-01", TimeUtils.formatDate("1990-05-01 00:00", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        // Input that cannot be parsed comes back unchanged.
        assertEquals("not a date", TimeUtils.convertFormat("not a date", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        assertEquals(1990, TimeUtils.getYear("1990-05-01 00:00", "yyyy-MM-dd HH:mm"));
        // May comes back as 4, because the month is counted from zero.
        assertEquals(4, TimeUtils.getMonth("1990-05-01 00:00", "yyyy-MM-dd HH:mm"));
        assertEquals(1, TimeUtils.getDay("1990-05-01 00:00", "yyyy-MM-dd HH:mm"));
    }
}
