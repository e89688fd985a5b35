/*
 * Writes every page and event report to LogUtil.debug under one tag. trackEvent and
 * trackAdvertClick pass through onEvent, and trackPageName passes through trackPage. The Context
 * parameters are never used.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.compere.bean.AdvertisementBean;

/**
 * 页面与点击的分类统计（分类名、事件名）。统计服务不在本机，记录只写日志。
 */
public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";

    public static void onEvent(String category, String event) {
        LogUtil.debug(TAG, category + ": " + event);
    }

    public static void trackEvent(String category, String event) {
        onEvent(category, event);
    }

    public static void trackAdvertClick(AdvertisementBean bean, String category, String event) {
        // Adds the advert's mas id in parentheses, so category "home" with event "click" and id
        // "A1" logs "home: click (A1)". The bean must be non-null.
        onEvent(category, event + " (" + bean.getMasId() + ")");
    }

    public static void trackPage(Context context, String page) {
        LogUtil.debug(TAG, "page: " + page);
    }

    public static void trackPageName(Context context, String page) {
        trackPage(context, page);
    }
}
