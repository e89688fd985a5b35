/*
 * Base AsyncTask for older pages. Its own doInBackground does nothing and returns null, so a
 * subclass overrides it and calls showResult to raise a toast on the main thread.
 */
package com.selvivik.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 旧版页面调用接口的异步任务：子类在 doInBackground 中请求，出错时用 showResult 在主线程提示。
 */
public class ApiTask extends AsyncTask<Void, Void, Void> {

    protected final Context context;
    /**
     * Bound to the main looper, which lets a worker thread call showResult.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    /** 在主线程提示结果：整数 -1 为网络错误，文字为服务器给的提示（可在后台线程调用） */
    protected void showResult(Object result) {
        // Any negative Integer becomes the network-error text, and a zero or positive Integer
        // becomes null. Any other object becomes its trimmed string, so "  ok " shows as "ok".
        final String text = result instanceof Integer
                ? ((Integer) result < 0 ? "网络错误,请稍后重试" : null)
                : result == null ? null : String.valueOf(result).trim();
        // Null or empty text means there is nothing to show, so no toast is posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
