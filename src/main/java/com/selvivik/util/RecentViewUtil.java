package com.selvivik.util;

import android.content.Context;

import com.google.gson.Gson;
import com.selvivik.bean.GoodsSummaryInfo;

import java.util.List;

/**
 * The goods the user looked at last (newest first, at most 50), kept in the preferences.
 */
public class RecentViewUtil {
    static final int MAX = 50;

    /** Puts the goods first; an earlier entry of the same goods goes. */
    public static void add(GoodsSummaryInfo info, List<GoodsSummaryInfo> recentViews) {
        if (info == null || recentViews == null) {
            return;
        }
        for (int i = recentViews.size() - 1; i >= 0; i--) {
            GoodsSummaryInfo old = recentViews.get(i);
            if (old != null && info.goodsId != null && info.goodsId.equals(old.goodsId)) {
                recentViews.remove(i);
            }
        }
        recentViews.add(0, info);
        while (recentViews.size() > MAX) {
            recentViews.remove(recentViews.size() - 1);
        }
    }

    public static void save(Context context, List<GoodsSummaryInfo> recentViews) {
        if (recentViews == null) {
            return;
        }
        context.getSharedPreferences("recent_view", Context.MODE_PRIVATE).edit()
                .putString("goods", new Gson().toJson(recentViews)).commit();
    }
}
