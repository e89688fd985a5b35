package com.selvivik.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs the steps a screen goes through, with the time since the previous one.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private long last = SystemClock.elapsedRealtime();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d("Analytics", step + " +" + (now - last) + "ms");
        last = now;
    }
}
