package com.selvivik.util;

import android.content.Context;

/**
 * 分类数据的更新时间记录：DataLoader 加载成功时记下时间，版本升级时记为 0。
 */
public class VersionRecordUtil {
    static final String PREFS = "operate_record_name";
    static final String KEY = "category_update_time";

    public static void saveRecord(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY, time).commit();
    }
}
