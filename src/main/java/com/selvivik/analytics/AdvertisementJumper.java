/*
 * Handles advertisement clicks and funnels page and event statistics to PageTracker. jump records
 * the purchase sources, logs the click and then navigates, in that order, so the sources and the
 * click are stored before the next page opens. The other methods are aliases that pass their
 * fields on unchanged. Five forward to PageTracker.trackPage, three to trackEvent, and
 * getStatisticsId to getPageId.
 */
package com.selvivik.analytics;

import android.app.Activity;
import android.content.Context;

import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;

/**
 * 首页、频道等广告位：点击统计后按广告打开对应页面；另有这些页面的 BI 浏览与点击统计。
 */
public class AdvertisementJumper {

    /** 打开广告：来源（income、trace）记入购买来源后交给 AdvertJumper 跳转 */
    public static void jump(Activity activity, AdvertisementBean bean, String income, String trace, String showType) {
        // income goes to slot 1 and trace to slot 2 of the purchase source.
        BuyFromUtil.setBuyFrom(activity, 1, income);
        BuyFromUtil.setBuyFrom(activity, 2, trace);
        // The event fields, in order, are category "advert", action "click", the ad's masId and
        // subId, trace and showType.
        PageTracker.trackEvent(activity, "advert", "click", bean.getMasId(), bean.getSubId(), trace, showType);
        AdvertJumper.jump(activity, bean);
    }

    public static void trackPageView(Context context, String... fields) {
        PageTracker.trackPage(context, fields);
    }

    public static void recordPageView(Context context, String... fields) {
        PageTracker.trackPage(context, fields);
    }

    public static void recordPage(Context context, String... fields) {
        PageTracker.trackPage(context, fields);
    }

    public static void reportStatistics(Context context, String... fields) {
        PageTracker.trackPage(context, fields);
    }

    public static void onPageEvent(Context context, String... fields) {
        PageTracker.trackPage(context, fields);
    }

    public static void trackEvent(Context context, String... fields) {
        PageTracker.trackEvent(context, fields);
    }

    public static void trackClickEvent(Context context, String... fields) {
        PageTracker.trackEvent(context, fields);
    }

    public static void trackClick(Context context, String... fields) {
        PageTracker.trackEvent(context, fields);
    }

    public static String getStatisticsId(String url) {
        return PageTracker.getPageId(url);
    }
}
