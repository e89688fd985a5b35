/*
 * Reads the browse history from the file that GoodsSummaryStore loads, and passes adding and
 * saving on to BrowseHistoryUtil.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.bean.GoodsSummaryInfo;

import java.util.List;

/**
 * 浏览记录（同 BrowseHistoryUtil），读取时从本地文件取。
 */
public class FavoriteManager {

    /**
     * Returns an empty list rather than null when there is no file or it cannot be read.
     */
    public static List<GoodsSummaryInfo> getHistoryList(Context context) {
        return GoodsSummaryStore.load(context);
    }

    public static void saveGoodsSummary(GoodsSummaryInfo info, List<GoodsSummaryInfo> history) {
        BrowseHistoryUtil.add(info, history);
    }

    public static void syncFavorites(Context context, List<GoodsSummaryInfo> history) {
        BrowseHistoryUtil.save(context, history);
    }
}
