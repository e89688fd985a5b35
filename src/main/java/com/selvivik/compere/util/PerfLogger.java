/*
 * A single process-wide stopwatch whose elapsed milliseconds are written through DebugLogger.
 */
package com.selvivik.compere.util;

/**
 * 耗时日志: start() 记下开始时间, log(msg) / end(msg) 打出从开始到现在的毫秒数。
 */
public class PerfLogger {
	/**
	 * Shared by every caller, so overlapping timings overwrite each other's start.
	 */
	private static long startTime;

	public static void start() {
		startTime = System.currentTimeMillis();
	}

	public static void log(String msg) {
		// If start was never called, startTime is 0 and the figure is milliseconds since the
		// epoch.
		DebugLogger.debug("PerfLogger", msg + (System.currentTimeMillis() - startTime) + "ms");
	}

	public static void end(String msg) {
		log(msg);
	}
}
