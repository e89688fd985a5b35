// Stand-in for Umeng's MobclickAgent under its obfuscated name: every call goes to the served
// com.umeng.analytics.MobclickAgent (a(String)/b(String) = page start/end, a(Context, ...) = events,
// a_2 = the scenario type).
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class c_2 {
    public enum a_2 {
        E_UM_NORMAL(MobclickAgent.EScenarioType.E_UM_NORMAL);

        final MobclickAgent.EScenarioType type;

        a_2(MobclickAgent.EScenarioType type) {
            this.type = type;
        }
    }

    public static void a(Context context, a_2 scenario) {
        MobclickAgent.setScenarioType(context, scenario.type);
    }

    /** Activity duration tracking on/off. */
    public static void b(boolean enabled) {
        MobclickAgent.openActivityDurationTrack(enabled);
    }

    /** Reporting of uncaught exceptions on/off. */
    public static void a(boolean enabled) {
        MobclickAgent.setCatchUncaughtExceptions(enabled);
    }

    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void a(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void a(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }
}
