/*
 * Builds a purchase-source path of "_"-separated levels in one static string. The Context
 * arguments are unused, and the path lives only in memory. Writing level N keeps the first N-1
 * stored parts and replaces everything from level N onward. The two-argument form always writes
 * level 2.
 */
package com.selvivik.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 购买来源（BI 的 buyFrom / scanPath）：按层级记录用户从哪里进入商品，如 "1000000_0"。
 * 第 level 层写入时保留前 level-1 层，丢弃更深的层级；第 1 层写入即整体替换（可写回先前读出的完整路径）。
 */
public class BuyFromUtil {

    private static final String SEPARATOR = "_";
    private static String buyFrom = "";

    /** 记录第 level 层的来源 */
    public static synchronized void setBuyFrom(Context context, int level, String from) {
        // An empty path splits into no parts. Otherwise "A_B_C" gives [A, B, C].
        String[] parts = TextUtils.isEmpty(buyFrom) ? new String[0] : buyFrom.split(SEPARATOR);
        StringBuilder path = new StringBuilder();
        // Copies at most level-1 parts. From "A_B_C", level 2 with "X" gives "A_X", and level 1
        // with "X" gives "X". Level 5 with only two stored parts gives "A_B_C_X", with no empty
        // gaps.
        for (int i = 0; i < level - 1 && i < parts.length; i++) {
            path.append(parts[i]).append(SEPARATOR);
        }
        if (!TextUtils.isEmpty(from)) {
            path.append(from);
        } else if (path.length() > 0) {
            path.setLength(path.length() - 1);
        }
        buyFrom = path.toString();
    }

    public static void saveBuyFrom(Context context, int level, String from) {
        setBuyFrom(context, level, from);
    }

    public static void record(Context context, int level, String from) {
        setBuyFrom(context, level, from);
    }

    public static void trackBuyFrom(Context context, int level, String from) {
        setBuyFrom(context, level, from);
    }

    /** 保留第 1 层，丢弃更深的层级，再记入 from（为 null 时只丢弃） */
    public static void setBuyFrom(Context context, String from) {
        // Keeps the first level and replaces the rest, so "A_B" with "Y" becomes "A_Y", and "A_B"
        // with null becomes "A".
        setBuyFrom(context, 2, from);
    }

    public static void clear(Context context, String from) {
        setBuyFrom(context, 2, from);
    }

    public static synchronized String getBuyFrom(Context context) {
        return buyFrom;
    }

    public static String getScanPath(Context context) {
        return getBuyFrom(context);
    }

    public static String getPageSource(Context context) {
        return getBuyFrom(context);
    }
}
