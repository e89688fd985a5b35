/*
 * Records where a click came from as numbered levels in BuyFromUtil, and reads back the combined
 * source string. trackClick writes the channel, page and position levels; the other setters write
 * one level or the whole value. Every getter here returns the same BuyFromUtil.getBuyFrom value.
 */
package com.selvivik.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 点击来源统计：点击的频道、页面与位置记入购买来源（BuyFromUtil），随后打开的页面据此上报。
 */
public class ClickTrackUtils {

    /** 记录一次点击：频道为第 1 层，页面与位置依次在后 */
    public static void trackClick(Context context, String page, String position, int channel) {
        // The channel always takes level 1, even when page and position are both empty.
        BuyFromUtil.setBuyFrom(context, 1, String.valueOf(channel));
        if (!TextUtils.isEmpty(page)) {
            BuyFromUtil.setBuyFrom(context, 2, page);
        }
        if (!TextUtils.isEmpty(position)) {
            // Position moves up to level 2 when page is empty, so the levels stay contiguous: page
            // "" and position "p3" on channel 5 give level 1 = "5" and level 2 = "p3".
            BuyFromUtil.setBuyFrom(context, TextUtils.isEmpty(page) ? 2 : 3, position);
        }
        // Logs the combined source after the writes, as later pages will read it.
        LogUtil.debug("ClickTrackUtils", "click " + BuyFromUtil.getBuyFrom(context));
    }

    public static void recordClick(Context context, String page, String position, int channel) {
        trackClick(context, page, position, channel);
    }

    public static void trackClick(Context context, int level, String sourceId) {
        BuyFromUtil.setBuyFrom(context, level, sourceId);
    }

    public static void setSourceId(Context context, int level, String sourceId) {
        BuyFromUtil.setBuyFrom(context, level, sourceId);
    }

    public static void track(Context context, String sourceId) {
        BuyFromUtil.setBuyFrom(context, sourceId);
    }

    /**
     * The name suggests creation, but this only reads the stored value, like the getters below.
     */
    public static String createSourceId(Context context) {
        return BuyFromUtil.getBuyFrom(context);
    }

    public static String getClickSource(Context context) {
        return BuyFromUtil.getBuyFrom(context);
    }

    public static String getSource(Context context) {
        return BuyFromUtil.getBuyFrom(context);
    }

    public static String getPageTag(Context context) {
        return BuyFromUtil.getBuyFrom(context);
    }

    public static String getTrackId(Context context) {
        return BuyFromUtil.getBuyFrom(context);
    }
}
