// Stand-in for TalkingData's analytics agent: analytics are not rebuilt, so nothing is recorded
// or sent; errors handed to it are only logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onError(Context context, Throwable error) {
        Log.w("TCAgent", "error reported", error);
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
