// Stand-in for Baidu Mobile Statistics: analytics are not rebuilt, events and pages are only
// written to the debug log when debug is on.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    private static void log(String message) {
        if (debugOn) {
            Log.d("StatService", message);
        }
    }
}
