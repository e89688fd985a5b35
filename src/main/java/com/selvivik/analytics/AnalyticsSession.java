/*
 * Holds the user id, channel and app version to be attached to reported statistics, along with a
 * Context. create is the only way to build one, and afterwards only userId can change.
 */
package com.selvivik.analytics;

import android.content.Context;

/**
 * 统计会话：上报统计时带上的用户、渠道和版本信息
 */
public class AnalyticsSession {
    public final Context context;
    /**
     * Not final, so setUserId can replace it after creation. The other fields keep the values
     * given to create.
     */
    public String userId;
    public final String channel;
    public final String apkVersion;

    private AnalyticsSession(Context context, String userId, String channel, String apkVersion) {
        this.context = context;
        this.userId = userId;
        this.channel = channel;
        this.apkVersion = apkVersion;
    }

    public static AnalyticsSession create(Context context, String userId, String channel, String apkVersion) {
        return new AnalyticsSession(context, userId, channel, apkVersion);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
