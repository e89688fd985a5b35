/*
 * Stores the given time as a long under version_record_time in operate_record_name, committing it
 * synchronously.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 版本升级记录：新版本第一次启动时记下的时间（operate_record_name / version_record_time）。
 */
public class VersionRecordUtil {

    public static void saveRecord(Context context, long time) {
        context.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).edit()
                .putLong("version_record_time", time).commit();
    }
}
