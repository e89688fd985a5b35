package com.selvivik.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs each recorded step with the milliseconds passed since the previous one.
 */
public class PerformanceTracer {
    private static final PerformanceTracer INSTANCE = new PerformanceTracer();
    private long last = SystemClock.elapsedRealtime();

    public static PerformanceTracer getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d("PerformanceTracer", step + " +" + (now - last) + "ms");
        last = now;
    }
}
