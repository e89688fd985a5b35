package com.selvivik.util;

import android.util.Log;

/**
 * Trace log of the home screen's steps.
 */
public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void log(String step) {
        Log.d("LogHelper", step);
    }
}
