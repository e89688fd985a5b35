/*
 * An AsyncTask that either runs overridden steps of its own or forwards them to an optional
 * TaskContext. With a TaskContext, onPreExecute and onPostExecute run it on the main thread and
 * doAsyncTask runs on the worker. Without one, the background step returns null and the other two
 * steps do nothing.
 */
package com.selvivik.util;

import android.os.AsyncTask;

/**
 * 异步加载任务：可直接重写 doInBackground 等方法，也可把各步交给一个 TaskContext。
 */
public class AsyncLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** 任务各步的实现：onPreExecute、onPostExecute 在主线程，doAsyncTask 在后台线程 */
    public interface TaskContext<Params, Progress, Result> {
        void onPreExecute();

        Result doAsyncTask(Params... params);

        void onPostExecute(Result result);
    }

    private TaskContext<Params, Progress, Result> taskContext;

    public AsyncLoadTask() {
    }

    public AsyncLoadTask(TaskContext<Params, Progress, Result> taskContext) {
        this.taskContext = taskContext;
    }

    /** 开始执行，返回任务本身以便之后取消 */
    public AsyncLoadTask<Params, Progress, Result> start(Params... params) {
        // AsyncTask.execute may run only once per instance, so a second start() throws
        // IllegalStateException. Create a new task to run again.
        execute(params);
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (taskContext != null) {
            taskContext.onPreExecute();
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        // The result returned here is the value onPostExecute later passes on to the TaskContext.
        return taskContext == null ? null : taskContext.doAsyncTask(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (taskContext != null) {
            taskContext.onPostExecute(result);
        }
    }
}
