/*
 * Thin wrappers over android.util.Log at the debug and info levels.
 */
package com.selvivik.compere.util;

import android.util.Log;

/**
 * 数据层及推送等模块的日志。
 */
public class DebugLogger {
	public static void debug(String tag, String msg) {
		// String.valueOf makes a null message print as the text "null".
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
