/*
 * Both methods do the same thing: they forward to BaseActivity.refreshBadges, which may be called
 * from any thread.
 */
package com.selvivik.base.helper;

import com.selvivik.base.activity.BaseActivity;

/**
 * 页面公用的通知：消息的未读数变了（推送到达、通知被点击），开着的页面刷新未读角标。
 */
public class CommonHelper {

    public static void notifyMessageChanged() {
        BaseActivity.refreshBadges();
    }

    public static void refresh() {
        BaseActivity.refreshBadges();
    }
}
