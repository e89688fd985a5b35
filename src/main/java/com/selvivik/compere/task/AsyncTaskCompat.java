/*
 * Lets an AsyncTask run on the shared thread pool instead of the default serial executor.
 */
package com.selvivik.compere.task;

import android.os.AsyncTask;

/**
 * AsyncTask, 以 execute2 在线程池中并行执行 (不与其它任务排队)。
 */
public abstract class AsyncTaskCompat<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute2(Params... params) {
		// THREAD_POOL_EXECUTOR runs tasks side by side, so work done here must not depend on the
		// order in which tasks finish.
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}
}
