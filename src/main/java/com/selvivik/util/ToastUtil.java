/*
 * Keeps the single toast currently shown in a static field.
 */
package com.selvivik.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示：同一时间只显示一条，新的提示替换正在显示的那条。
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String text) {
        // Cancelling first means the new toast replaces the one on screen instead of queueing
        // behind it.
        cancel();
        // The application context is used, so the static toast does not hold on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
