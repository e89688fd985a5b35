/*
 * Abstract AsyncTask whose start() uses THREAD_POOL_EXECUTOR, so several tasks can run in parallel
 * instead of queuing one after another.
 */
package com.selvivik.util;

import android.os.AsyncTask;

/**
 * 后台任务：子类在 doInBackground 中做耗时工作，结果回到主线程。
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** 在线程池中开始执行 */
    @SafeVarargs
    public final void start(Params... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
