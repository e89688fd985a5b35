package com.selvivik.util;

import android.content.Context;

/**
 * 版本升级记录：升级时把分类数据的更新时间记为 0，使分类列表重新从服务器加载（见 DataLoader）。
 */
public class VersionRecordUtil {
    static final String PREFS = "operate_record_name";
    static final String KEY = "category_update_time";

    public static void saveRecord(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY, time).commit();
    }

    public static long getRecord(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY, 0L);
    }
}
