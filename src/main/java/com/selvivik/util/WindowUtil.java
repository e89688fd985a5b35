/*
 * Sets the window's alpha in the same way as ScreenUtil.setBackgroundAlpha. The attributes are set
 * back on the window so the change shows.
 */
package com.selvivik.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具：弹出框出现时把页面背景调暗。
 */
public class WindowUtil {

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
