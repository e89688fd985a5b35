/*
 * Lazily created singleton that owns at most one HandlerThread. After start(), execute posts a
 * logging job to that thread. Before start(), the same job runs at once on the caller's thread.
 * The public static application field is read when each job runs.
 */
package com.selvivik.util;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 应用级后台任务线程：start() 启动线程，execute(name) 在该线程上记录名为 name 的任务。
 */
public class AppTaskManager {
    public static Application application;
    private static AppTaskManager instance;
    private Handler handler;

    public static synchronized AppTaskManager getInstance() {
        if (instance == null) {
            instance = new AppTaskManager();
        }
        return instance;
    }

    public synchronized void start() {
        // This check makes start() idempotent: a second call keeps the existing thread instead of
        // starting another.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("app-task");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** Before start() the task runs on the calling thread. */
    public void execute(final String task) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // application is read when the job runs, not when execute was called, so it prints
                // null if the field has not been set by then.
                LogUtil.info("AppTaskManager", task + " @" + application);
            }
        };
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
