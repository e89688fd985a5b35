/*
 * Takes page views and events from the shopping flow and writes each one only to the debug log
 * through LogUtil. onPageShow and onPageResume are aliases of trackPageView.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 购物流程等页面的浏览与事件统计。统计服务不在本机，记录只写日志。
 */
public class EventTrackUtil {

    private static final String TAG = "EventTrackUtil";

    public static void onEvent(Context context, String category, String event, String label) {
        // The context is not used; a null label is written as "null".
        LogUtil.debug(TAG, category + ": " + event + " " + label);
    }

    public static void trackPageView(Context context, String page) {
        LogUtil.debug(TAG, "page: " + page);
    }

    public static void onPageShow(Context context, String page) {
        trackPageView(context, page);
    }

    public static void onPageResume(Context context, String page) {
        trackPageView(context, page);
    }
}
