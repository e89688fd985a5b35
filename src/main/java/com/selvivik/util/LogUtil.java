/*
 * Static wrappers over android.util.Log at debug, info, warn and error levels, plus longer-named
 * aliases that forward to the four short methods.
 */
package com.selvivik.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log），tag 与内容为空时也能调用。
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null", so the platform logger
        // never receives null.
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }
}
