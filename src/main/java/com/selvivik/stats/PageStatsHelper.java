/*
 * Reports a page start to the MobclickAgent analytics library; of all the arguments, only pageName
 * is passed on.
 */
package com.selvivik.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：页面显示时记一次页面开始（友盟）。
 */
public class PageStatsHelper {

    public static void onPageResume(Context context, String pageType, String pageName, String pageTitle, String pageId) {
        MobclickAgent.onPageStart(pageName);
    }
}
