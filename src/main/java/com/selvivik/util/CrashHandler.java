/*
 * Reports each uncaught exception to the analytics library and then passes it on to the handler
 * that was the default when the singleton was first created.
 */
package com.selvivik.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 未捕获异常：先上报统计，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // Captured once, in the constructor, so getInstance has to run before this object becomes
        // the default handler.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MobclickAgent.reportError(context, ex);
        // Skipping itself prevents endless recursion; with no earlier handler, the crash is only
        // reported.
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, ex);
        }
    }
}
