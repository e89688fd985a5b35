/*
 * Parses dates and timestamps as strings, reformats them, and does day arithmetic on them. parse
 * tries the full timestamp pattern and then the day pattern. format, daysBetween and recentDates
 * all go through parse, and recentDates builds its list by repeated calls to addDays.
 */
package com.selvivik.compere.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 日期字符串为 yyyy-MM-dd, 时间为 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtils {
	private static final String DAY = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	/** 把日期或时间字符串转成 pattern 格式; 无法解析时原样返回 */
	public static String format(String date, String pattern) {
		// Any string that parse accepts can be reformatted, whichever of the two shapes it has.
		Date d = parse(date);
		return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
	}

	/** 把 from 格式的日期字符串转成 to 格式; 无法解析时原样返回 */
	public static String format(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to, Locale.getDefault()).format(new SimpleDateFormat(from, Locale.getDefault()).parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/** 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd, 无法解析时为 null */
	public static Date parse(String date) {
		if (date == null) {
			return null;
		}
		// TIME has to be tried first, because DateFormat.parse stops reading once it has a match;
		// with DAY first, a full timestamp would parse and its time of day would be lost.
		for (String pattern : new String[] { TIME, DAY }) {
			try {
				// Leading and trailing spaces are trimmed before parsing.
				return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * If parsing fails, the calendar still holds the current time, so a bad string cannot be told
	 * apart from now.
	 */
	public static Calendar parseCalendar(String date, String pattern) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
		} catch (Exception e) {
		}
		return calendar;
	}

	/** date 往前推 days 天的日期 (yyyy-MM-dd) */
	public static String addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		// A null date counts from the current time.
		if (date != null) {
			calendar.setTime(date);
		}
		// Days are subtracted, so days = 3 gives the date three days earlier and a negative value
		// moves forward.
		calendar.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat(DAY, Locale.getDefault()).format(calendar.getTime());
	}

	/** 从 from 到 to 的天数 (to 较晚时为正); 有一个无法解析时为 0 */
	public static int daysBetween(String from, String to) {
		// Reformatting to DAY first drops the time of day, so whole calendar days are counted.
		Date a = parse(format(from, DAY));
		Date b = parse(format(to, DAY));
		if (a == null || b == null) {
			return 0;
		}
		// Rounding absorbs 23- or 25-hour days across daylight-saving changes; for example, 2 ×
		// 86400000 ms divided by 86400000.0 gives 2.
		return (int) Math.round((b.getTime() - a.getTime()) / 86400000.0);
	}

	/** date 及其前六天, 从 date 起往前排 */
	public static ArrayList<String> recentDates(String date) {
		ArrayList<String> dates = new ArrayList<String>();
		Date d = parse(date);
		// Index 0 is the date itself and index 6 is six days before it; an unparseable date gives
		// today and the six days before today.
		for (int i = 0; i < 7; i++) {
			dates.add(addDays(d, i));
		}
		return dates;
	}
}
