/*
 * An AsyncTask that lets subclasses override runInBackground and onTaskFinished instead of the
 * AsyncTask methods. A host Context given to the constructor controls whether onTaskFinished is
 * called.
 */
package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 异步任务基类。子类可直接重写 doInBackground/onPostExecute；
 * 也可只重写 runInBackground 与 onTaskFinished，后者在所属页面已关闭时不再调用。
 */
public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private Context host;

    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Context host) {
        this.host = host;
    }

    /** 开始执行，返回任务本身以便之后取消 */
    public BaseAsyncTask<Params, Progress, Result> start(Params... params) {
        execute(params);
        return this;
    }

    public BaseAsyncTask<Params, Progress, Result> executeTask(Params... params) {
        return start(params);
    }

    @Override
    protected Result doInBackground(Params... params) {
        // The value of runInBackground is dropped and null is returned every time, so
        // onPostExecute always receives null.
        runInBackground();
        return null;
    }

    protected Void runInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        // onTaskFinished is skipped only when the host is an Activity that is finishing. A null or
        // non-Activity host always gets the callback.
        if (!(host instanceof Activity) || !((Activity) host).isFinishing()) {
            onTaskFinished(null);
        }
    }

    protected void onTaskFinished(Void result) {
    }
}
