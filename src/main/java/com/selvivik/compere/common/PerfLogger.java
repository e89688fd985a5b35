package com.selvivik.compere.common;

import android.util.Log;

/**
 * 耗时日志: start() 记下开始时间, end(msg) 打出从开始到现在的毫秒数。
 */
public class PerfLogger {
	private static long startTime;

	public static void start() {
		startTime = System.currentTimeMillis();
	}

	public static void end(String msg) {
		Log.d("PerfLogger", msg + (System.currentTimeMillis() - startTime) + "ms");
	}
}
