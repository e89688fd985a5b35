/*
 * Decides whether the local region database still has to be built, and builds it by opening
 * RegionDbManager for writing.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 本地省市区库的准备：版本升级后 copyDB 被置为 false，此时需要重新建好地区库（RegionDbManager 的 region.db）。
 */
public class RegionDbHelper {

    private static RegionDbHelper instance;
    private final Context context;

    private RegionDbHelper(Context context) {
        this.context = context;
    }

    public static synchronized RegionDbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The singleton is rebuilt whenever a different application context is passed, so it holds
        // the latest one.
        if (instance == null || instance.context != app) {
            instance = new RegionDbHelper(app);
        }
        return instance;
    }

    /** 地区库还没有建好 */
    public boolean needsCopy() {
        // A missing flag reads as false, so a fresh install reports that the copy is needed.
        return !PrefsUtil.getValue(context, "operate_record_name", "copyDB", Boolean.class, false);
    }

    /** 建好地区库，成功时返回 true */
    public boolean copyDatabase() {
        try {
            // Opening for writing runs onCreate when region.db does not exist yet; closing it
            // right away leaves no handle open.
            new RegionDbManager(context).getWritableDatabase().close();
            return true;
        } catch (RuntimeException e) {
            // SQLite failures are RuntimeExceptions, so here they come back as false.
            return false;
        }
    }
}
