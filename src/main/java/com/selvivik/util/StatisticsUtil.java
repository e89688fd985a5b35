package com.selvivik.util;

import android.content.Context;

/**
 * Records where the user came from (a channel of the home screen, the category menu), so that an
 * order placed later carries that source.
 */
public class StatisticsUtil {

    public static void report(Context context, int level, String sourceId) {
        BuyFromUtil.setBuyFrom(context, level, sourceId);
    }

    /** The category menu as the source; a null id stands for the menu itself. */
    public static void reportMenuClick(Context context, String sourceId) {
        BuyFromUtil.setBuyFrom(context, 1, sourceId == null ? "0" : sourceId);
    }
}
