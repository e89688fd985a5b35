/*
 * Returns the in-memory history list from Huimai365Application, or a new empty list when that
 * field is null. Items added to that new list are not stored back.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.launch.application.Huimai365Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史：Application 中保存的最近浏览商品。
 */
public class BrowseHistoryManager {

    public static List<GoodsSummaryInfo> getHistory(Context context) {
        List<GoodsSummaryInfo> history = Huimai365Application.goodsSummaries;
        return history != null ? history : new ArrayList<GoodsSummaryInfo>();
    }
}
