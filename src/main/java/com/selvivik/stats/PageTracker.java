/*
 * Page-view and event calls all end in a debug log line. The page-style entry points forward to
 * trackPage and the event ones to trackEvent, so the fields are printed and nothing else.
 * getPageId separately derives an id from a page address.
 */
package com.selvivik.stats;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvivik.util.LogUtil;

import java.util.Arrays;

/**
 * BI 页面浏览与事件统计：页面类型、页面名、标题、id、地址与购买来源。BI 服务不在本机，记录只写日志。
 */
public class PageTracker {

    private static final String TAG = "PageTracker";

    /**
     * The context is not used; the varargs print in order, e.g. fields "a" and "b" log as "page
     * [a, b]".
     */
    public static void trackPage(Context context, String... fields) {
        LogUtil.debug(TAG, "page " + Arrays.toString(fields));
    }

    public static void trackPageView(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void trackPageDetail(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void trackProductPage(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void sendPageView(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void onPageView(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void onPageResume(Context context, String... fields) {
        trackPage(context, fields);
    }

    public static void trackEvent(Context context, String... fields) {
        LogUtil.debug(TAG, "event " + Arrays.toString(fields));
    }

    public static void onEvent(Context context, String... fields) {
        trackEvent(context, fields);
    }

    /** 专题页的统计 id：地址中的 id 参数，没有时取路径最后一段（去掉扩展名） */
    public static String getPageId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs have no query to read, so they go straight to the path fallback, which gives
        // null for them and so an empty result.
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (TextUtils.isEmpty(id)) {
            id = uri.getLastPathSegment();
            // The cut is at the first dot, so a path ending "/s/sale.v2.html" yields "sale"; an id
            // query parameter, when present and non-empty, wins over the path.
            if (id != null && id.contains(".")) {
                id = id.substring(0, id.indexOf('.'));
            }
        }
        return id == null ? "" : id;
    }
}
