package com.selvivik.compere.util;

import android.util.Log;

/**
 * 数据层日志 (debug 级别)。
 */
public class Log2 {
	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}
}
