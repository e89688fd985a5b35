/*
 * Caches the app's manifest meta-data Bundle in a static field. getLicenseKey loads it on first
 * use and returns the NBS_LICENSE_KEY string, or "" when it is absent.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用配置：启动时从清单的 meta-data 读取（如网络诊断的 license key）
 */
public class AppConfig {
    private static Bundle metaData;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves metaData null, so the next getLicenseKey call runs init
            // again.
            metaData = null;
        }
    }

    /** meta-data NBS_LICENSE_KEY, "" when the manifest has none. */
    public static String getLicenseKey(Context context) {
        if (metaData == null) {
            init(context);
        }
        // ApplicationInfo.metaData is null when the manifest declares no meta-data. That case and
        // a missing key both end up as "".
        String key = metaData == null ? null : metaData.getString("NBS_LICENSE_KEY");
        return key == null ? "" : key;
    }
}
