/*
 * Platform progress dialog, built with its message set and cancelling turned off.
 */
package com.selvivik.widget;

import android.content.Context;

/**
 * 不可取消的进度框（如下载升级包时）
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
